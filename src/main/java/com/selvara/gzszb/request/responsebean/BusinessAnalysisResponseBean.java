/*
 * Groups business statistics into five sections (orders, coupons, rights, members and tools), each
 * an inner class holding counts or sums as Strings that need parsing before any arithmetic.
 */
package com.selvara.gzszb.request.responsebean;

public class BusinessAnalysisResponseBean {

    public OrderStatisticsDTO order_statistics;
    public CouponStatisticsDTO coupon_statistics;
    public RightsStatisticsDTO rights_statistics;
    public MemberStatisticsDTO member_statistics;
    public ToolStatisticsDTO tool_statistics;

    /**
     * The inner classes are not static, so each instance is tied to an enclosing
     * BusinessAnalysisResponseBean.
     */
    public class OrderStatisticsDTO {

        public String sum;
        public String count;
    }

    public class CouponStatisticsDTO {

        public String using_count;
        public String sold_count;
    }

    public class RightsStatisticsDTO {

        public String merchant_use_coupons;
        public String merchant_issue_coupons;
    }

    public class MemberStatisticsDTO {

        public String newly_added_member;
    }

    public class ToolStatisticsDTO {

        public String tool_use_coupons;
        public String tool_issue_coupons;
    }
}

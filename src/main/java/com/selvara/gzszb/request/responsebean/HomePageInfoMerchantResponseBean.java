/*
 * Describes the merchant home page: ad groups, order aggregates, account income, merchant income
 * and coupon sales. The ad list uses HomePageInfoAgentResponseBean.AdListDTO, a non-static inner
 * class, so each element belongs to an agent bean instance.
 */
package com.selvara.gzszb.request.responsebean;

import java.util.ArrayList;

public class HomePageInfoMerchantResponseBean {

    public ArrayList<HomePageInfoAgentResponseBean.AdListDTO> ad_list;
    public OrderStatistics order_statistics;
    public AccountStatistics account_statistics;
    public MerchantIncomeStatistics merch_income_statistics;
    public CouponStatistics coupon_statistics;

    /**
     * Besides the aggregates it carries time and mch_id, all as Strings.
     */
    public class OrderStatistics {

        public String sum;
        public String count;
        public String avg;
        public String min;
        public String max;
        public String time;
        public String mch_id;
    }

    public class AccountStatistics {

        public String account_income;
    }

    public class MerchantIncomeStatistics {

        public String income_amount;
    }

    public class CouponStatistics {

        public String sold_count;
        public String using_count;
        public String time;
    }
}

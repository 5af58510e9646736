package com.selvara.gzszb.request.responsebean;

/**
 * 统计已结算商户数，按时间段逐点返回
 */
public class HomePageMerchantSettleCountResponseBean {

    /**
     * One point of the settlement chart: the count and the date or month it belongs to.
     */
    public static class HomePageMerchantSettleCountListItemBean {
        /**
         * This is a boxed Double, so it may be null when a point has no count. Check it before
         * unboxing.
         */
        public Double num;
        public String time;

        public Double getNum() {
            return num;
        }

        public String getTime() {
            return time;
        }
    }
}

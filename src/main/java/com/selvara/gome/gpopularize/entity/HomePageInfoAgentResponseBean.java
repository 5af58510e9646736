/*
 * Holds the agent home response as plain public fields: a list of ad groups, merchant counts and
 * merchant data statistics, with every value stored as a String. The nested types are inner,
 * non-static classes, so each of their instances is tied to an instance of the outer bean.
 */
package com.selvara.gome.gpopularize.entity;

import java.util.ArrayList;

public class HomePageInfoAgentResponseBean {
    public ArrayList<AdListDTO> ad_list;
    public MerchantStatistics merchant_statistics;

    /**
     * One ad entry. The banner click handler in PopularizeFragment compares is_forward with "1",
     * then reads forward_type and forward_url to navigate.
     */
    public class AdlistItem{
        public String adno;
        public String back_color;
        public String dis_order;
        public String forward_type;
        public String forward_url;
        public String img_url;
        public String is_forward;
        public String name;
        public String point_name;
        public String show_type;
    }

    public class AdListDTO{
        public String cate;
        public String delay_time;
        public ArrayList<AdlistItem> list;
        public String table_cell_num;
        public String table_row_num;
    }
    public class MerchantStatistics{
        public String all_num;
        public String del_num;
        public String new_num;
    }

    public MerchantDataStatistics merchant_data_statistics;
    public class MerchantDataStatistics{
        public String agent_id;
        public String avg;
        public String count;
        public String max;
        public String min;
        public String sum;
        public String time;
    }
}

/*
 * Describes the agent home page: merchant counts, a list of advertisement groups and aggregate
 * transaction figures. Each AdListDTO carries group display settings such as delay_time and the
 * table row and cell counts, plus its AdlistItem entries. HomePageInfoMerchantResponseBean reuses
 * AdListDTO, so changes here reach both beans.
 */
package com.selvara.gzszb.request.responsebean;

import java.util.ArrayList;

public class HomePageInfoAgentResponseBean {

    public MerchantStatistics merchant_statistics;
    public ArrayList<AdListDTO> ad_list;
    public MerchantDataStatistics merchant_data_statistics;

    public class MerchantStatistics {

        public String all_num;
        public String del_num;
        public String new_num;
    }

    public class AdListDTO {

        public String cate;
        public String delay_time;
        public ArrayList<AdlistItem> list;
        public String table_row_num;
        public String table_cell_num;
    }

    public class AdlistItem {

        public String forward_url;
        public String back_color; //背景颜色（底色）
        public String name; //广告名称
        public String dis_order; //顺序
        public String img_url; //广告图片地址
        public String forward_type;
        public String adno; //广告编号
        public String is_forward; //是否跳转
        public String show_type; //显示方式

        public String point_name;
    }

    public class MerchantDataStatistics {

        /**
         * Aggregates arrive as Strings, so comparing max with min needs numeric parsing first; for
         * example, "9" sorts after "10" as text.
         */
        public String sum;
        public String agent_id;
        public String max;
        public String count;
        public String min;
        public String avg;
        public String time;
    }
}

/*
 * Models the business-school response: merchant counts, trade statistics and a list of ad groups,
 * each group holding ad items with image, colour, order and forwarding settings. Every value is
 * kept as a String, so callers compare or parse it themselves; CollegeFragment, for example,
 * compares is_forward with "1". The nested types are declared as inner (non-static) classes, so by
 * Java rules each of their instances belongs to an enclosing CollegeInfoResponseBean instance.
 */
package com.selvara.gome.gcollege.entity;

import java.util.ArrayList;

public class CollegeInfoResponseBean {
    /**
     * 合作商统计中——商户数据统计
     */
    public MerchantStatistics merchant_statistics;
    /**
     * 合作商统计中——交易数据统计
     */
    public MerchantDataStatistics merchant_data_statistics;

    /**
     * 广告列表数据
     */
    public ArrayList<AdListDTO> ad_list;

    /**
     * ad_list
     */
    public class AdListDTO {
        /**
         * 数据展示分类
         */
        public String cate;
        /**
         * The group's table row and cell counts, kept as text like every other field here; nothing
         * in this class parses them.
         */
        public String table_row_num;
        public String table_cell_num;
        /**
         * 轮播延时
         */
        public String delay_time;
        /**
         * 广告简要数据
         */
        public ArrayList<AdlistItem> list;
    }

    /**
     * list
     */
    public class AdlistItem {

        /**
         * 广告编号
         */
        public String adno;
        /**
         * 广告显示名称
         */
        public String name;
        /**
         * 广告背景图片URL
         */
        public String img_url;
        /**
         * 广告背景颜色
         */
        public String back_color;
        /**
         * "1" 可转发
         */
        public String is_forward;
        /**
         * 转发URL地址
         */
        public String forward_url;
        /**
         * 转发类型
         */
        public String forward_type;
        /**
         * 显示方式
         */
        public String show_type;
        /**
         * 轮播点名称
         */
        public String point_name;
        /**
         * 显示的顺序
         */
        public String dis_order;
    }


    /**
     * merchant_data_statistics
     */
    public class MerchantDataStatistics {

        /**
         * 数据更新时间
         */
        public String time;
        /**
         * Aggregate values of the trade data, each stored as a String with no numeric type or unit
         * attached, so any arithmetic needs parsing first.
         */
        public String sum;
        public String avg;
        public String max;
        public String min;
        public String count;

        /**
         * 代理商id
         */
        public String agent_id;
    }

    /**
     * merchant_statistics
     */
    public class MerchantStatistics {
        /**
         * 简称中文 总入驻商家数
         */
        public String all_num;
        /**
         * 简称中文 昨天新增入驻
         */
        public String new_num;

        /**
         * 简称中文 昨天删除激活
         */
        public String del_num;
    }
}

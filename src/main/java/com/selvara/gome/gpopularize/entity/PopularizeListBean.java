/*
 * Row data for one card in the popularize list; the constructor sets five public String fields,
 * which the adapter shows as they are.
 */
package com.selvara.gome.gpopularize.entity;

public class PopularizeListBean {

    public String id;
    public String img;
    public String title;
    public String time;
    public String count;

    public PopularizeListBean(String id,String img,String title,String time,String count){
        this.id = id;
        this.img = img;
        this.title = title;
        this.time = time;
        this.count = count;
    }
}

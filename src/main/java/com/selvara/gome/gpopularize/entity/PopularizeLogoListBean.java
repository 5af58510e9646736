/*
 * Pairs an id with an image address for one item in the scrolling logo strip.
 */
package com.selvara.gome.gpopularize.entity;

public class PopularizeLogoListBean {

    public String id;
    public String img;

    public PopularizeLogoListBean(String id,String img){
        this.id = id;
        this.img = img;
    }
}

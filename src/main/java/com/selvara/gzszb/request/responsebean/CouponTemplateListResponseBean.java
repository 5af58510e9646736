/*
 * Carries one coupon template's image, title, description and id; the fields are public and
 * non-final, and getters cover all of them but the id.
 */
package com.selvara.gzszb.request.responsebean;

/**
 * 券模板：图片、标题、描述与模板编号
 */
public class CouponTemplateListResponseBean {
    public String img;
    public String title;
    public String description;
    public String id;

    public CouponTemplateListResponseBean(String img, String title, String description, String id) {
        this.img = img;
        this.title = title;
        this.description = description;
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}

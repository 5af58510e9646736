/*
 * Plain holder for one merchant-entry row: a name, a description, an incomplete-info text, three
 * done-info texts and a boxed submit status. Every field is public and also has a getter and
 * setter, so both routes read and write the same value, and nothing here validates input.
 */
package com.selvara.gzszb.entity;

public class MerchantEntryListBean {
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored Boolean as is, so it is null unless set; unboxing that null into a
     * boolean throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * 商家入驻信息提交结果描述 string
     */
    public String description;


    /**
     * Argument order differs from field order here: description comes first and status last, and
     * all seven values are stored unchanged, nulls included.
     */
    public MerchantEntryListBean(String description,String name, String incomplete_infor, String done_infor1, String done_infor2, String done_infor3, Boolean status) {
        this.incomplete_infor = incomplete_infor;
        this.name = name;
        this.done_infor1 = done_infor1;
        this.done_infor2 = done_infor2;
        this.done_infor3 = done_infor3;
        this.status = status;
        this.description = description;
    }

    /**
     * 名称
     */
    public String name;
    /**
     * 未完成的信息
     */
    public String incomplete_infor;
    /**
     * 完成的信息1
     */
    public String done_infor1;
    /**
     * 完成的信息2
     */
    public String done_infor2;
    /**
     * 完成的信息3
     */
    public String done_infor3;
    /**
     * 提交状态
     */
    public Boolean status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIncomplete_infor() {
        return incomplete_infor;
    }

    public void setIncomplete_infor(String incomplete_infor) {
        this.incomplete_infor = incomplete_infor;
    }

    public String getDone_infor1() {
        return done_infor1;
    }

    public void setDone_infor1(String done_infor1) {
        this.done_infor1 = done_infor1;
    }

    public String getDone_infor2() {
        return done_infor2;
    }

    public void setDone_infor2(String done_infor2) {
        this.done_infor2 = done_infor2;
    }

    public String getDone_infor3() {
        return done_infor3;
    }

    public void setDone_infor3(String done_infor3) {
        this.done_infor3 = done_infor3;
    }

}

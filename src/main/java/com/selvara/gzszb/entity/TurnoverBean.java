/*
 * Immutable pair of a time label and a float amount, fixed at construction and read through
 * getters.
 */
package com.selvara.gzszb.entity;

/**
 * 交易额折线图的一个点：日期与金额
 */
public class TurnoverBean {
    private String time;
    private float num;

    public TurnoverBean(String time, float num) {
        this.time = time;
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public float getNum() {
        return num;
    }
}

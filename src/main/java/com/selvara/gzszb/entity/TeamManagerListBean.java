/*
 * Immutable holder for one team member's name, role and phone, set once by the constructor and
 * read through getters by the staff list rows.
 */
package com.selvara.gzszb.entity;

/**
 * 团队成员：姓名、角色、手机号
 */
public class TeamManagerListBean {
    private String name;
    private String role;
    private String phone;

    public TeamManagerListBean(String name, String role, String phone) {
        this.name = name;
        this.role = role;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getPhone() {
        return phone;
    }
}

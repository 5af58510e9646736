/*
 * Describes one menu entry with its jump settings. subMenus holds entries of this same type, so
 * menus nest to any depth.
 */
package com.selvara.gzszb.request.responsebean;

import java.util.ArrayList;

public class HomePageMenuResponseBean {

    public String menu_name;
    public String resource_params;
    public String smid;
    public String jump_type;
    public String mid;
    public String resource_logo;
    public String level;
    public String href;
    public ArrayList<HomePageMenuResponseBean> subMenus;
}

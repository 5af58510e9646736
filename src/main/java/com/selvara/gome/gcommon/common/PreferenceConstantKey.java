/*
 * Holds preference key names and inherits the folder and settings constants from CommonConstants.
 */
package com.selvara.gome.gcommon.common;

public class PreferenceConstantKey extends CommonConstants {

    /**
     * Uses the same key strings as GlobalConfig's IS_FIRST_USE and IS_NEED_SHOW_AUTH_DIALOG, so
     * either class reads the same stored entries.
     */
    public static final String IS_FIRST_USE = "is_need_guide";
    public static final String IS_NEED_SHOW_AUTH_DIALOG = "is_need_show_auth_dialog"; //是否需要弹出授权弹框
}

/*
 * Holds two shared string constants, a folder path and a settings name, for other classes to read.
 */
package com.selvara.gome.gcommon.common;

/**
 * 公共参数
 */
public class CommonConstants {
    public static final String APP_SD_FILE = "/zszb/";
    public static final String APPLICATION_SETTINGS = "zszb_app";


}

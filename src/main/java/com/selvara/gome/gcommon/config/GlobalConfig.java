/*
 * Holds process-wide login, user and location state in public static fields. Any class reads and
 * writes them directly. The lazily created singleton only serves as the handle for clearUserInfo.
 */
package com.selvara.gome.gcommon.config;

public class GlobalConfig {
    private static GlobalConfig config = null;

    public static String token;

    public static String uid;
    public static String b_platform_source;
    public static String b_source_id;
    public static String b_source_no;
    public static String b_uid;
    public static String b_roleCode;
    public static String b_phone;
    public static String b_mch_name;
    public static String b_id;
    public static int b_source_type;


    public static boolean isLogin = false;
    public static String login_name;

    /**
     * Key names for stored user data, kept next to the static fields they describe.
     */
    public static final String USER_INFO_KEY = "user_info";
    public static final String B_USER_INFO_KEY = "b_user_info";

    public static final String TAG_HISTORY_LIST = "tag_history_list";

    public static final String HOMEACT_IS_OPEN = "is_open";
    //是否是首次使用
    public static final String IS_FIRST_USE = "is_need_guide";
    //是否需要弹出授权弹框
    public static final String IS_NEED_SHOW_AUTH_DIALOG = "is_need_show_auth_dialog";


    public static double lo;
    public static double la;
    public static String province;
    public static String city;
    public static String cityCode;
    public static String poiName;
    public static String dis;

    private GlobalConfig() {

    }

    /**
     * Checks for null once without the lock and again inside it, so only one instance gets created
     * when threads race on the first call.
     */
    public static GlobalConfig getInstance() {
        if (config == null) {
            synchronized (GlobalConfig.class) {
                if (config == null) {
                    config = new GlobalConfig();
                }
            }
        }

        return config;
    }

    /**
     * Resets only token, uid, isLogin and login_name. The b_ fields and the location fields keep
     * their values after a logout.
     */
    public void clearUserInfo() {
        token = null;
        uid = null;
        isLogin = false;
        login_name = null;
    }
}

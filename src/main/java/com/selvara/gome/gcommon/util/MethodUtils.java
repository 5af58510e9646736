/*
 * Adds emptiness checks, phone-number validation, phone masking and WebView setup to the helpers
 * inherited from GMethodUtils. Each method is static and keeps no state.
 */
package com.selvara.gome.gcommon.util;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selvara.gome.ghttp.util.GMethodUtils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Describe: 公共工具类，日志、Toast、网络与json等方法沿用GMethodUtils
 */
public class MethodUtils extends GMethodUtils {

    /**
     * null、空字符串、空集合、空Map与空数组都算空
     */
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() > 0;
        }
        if (obj instanceof Collection) {
            return !((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return !((Map) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) > 0;
        }
        // Any other object, including a number such as 0, counts as non-empty.
        return true;
    }

    /**
     * 大陆手机号
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // Matches exactly 11 digits where the first is 1 and the second is 3 through 9. For
        // example, 13800000000 passes, while 12800000000 and any 12-digit string fail.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 手机号中间四位打码，如 138****0000
     */
    public static String blurPhone(String phone) {
        // Digits are not checked, only the length. For example, abcdefghijk becomes abc****hijk,
        // while a null or 10-character input comes back unchanged.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void webSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Enables JavaScript and DOM storage. Wide viewport together with overview mode scales the
        // page out to fit the view's width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}

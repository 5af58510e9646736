/*
 * Static helpers for the HTTP layer: logging behind a debug flag, a network check, URL encoding
 * and decoding, Gson serialization, and reading code, sub_code and message fields from JSON
 * response text. It also keeps one reused centered toast, builds double-MD5 keys through Md5Utils,
 * formats times and request numbers, and looks up the app version. getReturnCode and
 * getSubReturnCode return an empty string instead of throwing when the text is empty or cannot be
 * parsed. The message readers return null for null or empty input and a fixed fallback text when
 * parsing fails. The only shared state is the toast and the logging flag.
 */
package com.selvara.gome.ghttp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvara.gome.ghttp.R;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 描述  公共工具类
 */

public class GMethodUtils {

    /**
     * Gates all six logging methods; it is package-private, so only classes in this package can
     * switch logging off.
     */
    static boolean APP_DEBUG = true;
    public static String TAG = "GPAY_GCOIN";
    /**
     * Shared across calls so each myToast reuses one Toast; it keeps the context from the first
     * call that created it.
     */
    public static Toast mToast;

    public static String app_version = "";

    public static void d(String tag, String msg) {
        if (APP_DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * The one-argument forms check the flag and then delegate to the tagged form with TAG, so the
     * flag is tested twice on that path.
     */
    public static void d(String msg) {
        if (APP_DEBUG) {
            d(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (APP_DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        if (APP_DEBUG) {
            e(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (APP_DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        if (APP_DEBUG) {
            i(TAG, msg);
        }
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnect(Context context) {
        // A null context gives false rather than an exception, as does a device with no active
        // network.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }


    /**
     * 解码
     *
     * @param stringObj
     * @return String
     */
    public static String getDecode(String stringObj) {
        if (isEmpty(stringObj)) {
            return "";
        }

        // Starts as the input so the undecoded text is returned if UTF-8 is reported unsupported.
        String tempResult = stringObj;
        try {
            tempResult = URLDecoder.decode(stringObj, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tempResult;
    }

    public static String byte2Base64StringFun(byte[] b) {
        return Base64.encodeToString(b, Base64.DEFAULT);
    }


    /**
     * 加码
     *
     * @param stringObj
     * @return String
     */
    public static String getEncode(String stringObj) {
        // Uses TextUtils here, where getDecode uses isEmpty; both treat null and "" alike and
        // return "".
        if (TextUtils.isEmpty(stringObj)) {
            return "";
        }

        String tempResult = stringObj;
        try {
            tempResult = URLEncoder.encode(stringObj, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tempResult;
    }


    /**
     * 转化成json字符串
     *
     * @param obj
     * @return String
     */
    public static String toJsonStr(Object obj) {

        Gson gson = new Gson();
        String jsonStr = gson.toJson(obj);
        return jsonStr;
    }


    /**
     * 判断是否为空
     *
     * @param value
     * @return boolean
     */
    public static boolean isEmpty(String value) {
        if (null == value || value.length() == 0) {
            return true;
        }
        return false;
    }


    /**
     * Json数据下code对应的值
     *
     * @param responseString
     * @return String
     */
    public static String getReturnCode(String responseString) {

        if (isEmpty(responseString)) {
            return "";
        }

        String code = "";
        try {
            JSONObject jsonData = new JSONObject(responseString);
            // optString yields "" when the key is missing and the text form of non-string values,
            // so {"code":200} gives "200".
            code = jsonData.optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Json数据下sub_code对应的值
     * @param responseString
     * @return
     */
    public static String getSubReturnCode(String responseString) {

        if (isEmpty(responseString)) {
            return "";
        }

        String subCode = "";
        try {
            JSONObject jsonData = new JSONObject(responseString);
            subCode = jsonData.optString("sub_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subCode;
    }
    /**
     * 获取异常文本内容
     *
     * @param obj
     * @return String
     */
    public static String getErrText(Object obj) {
        // Stays null when obj renders as an empty string, because the parsing branch is skipped.
        String text = null;

        if (null == obj) {
            return null;
        }

        // String.valueOf lets callers pass a JSONObject or any object whose toString is JSON text.
        String jsonString = String.valueOf(obj);
        if (!isEmpty(jsonString)) {
            try {
                JSONObject jobject = new JSONObject(jsonString);
                text = jobject.optString("sub_msg");
                // sub_msg takes priority; msg is used only when sub_msg is missing or empty.
                if (TextUtils.isEmpty(text)) {
                    text = jobject.optString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failure replaces any partial result with a fixed "unknown error" text
                // instead of null.
                text = "未知错误";
            }
        }
        return text;
    }

    /**
     * 获取sub_msg
     * @param obj
     * @return
     */
    public static String getSubErrText(Object obj) {
        String text = null;

        if (null == obj) {
            return null;
        }

        String jsonString = String.valueOf(obj);
        if (!isEmpty(jsonString)) {
            try {
                JSONObject jobject = new JSONObject(jsonString);
                text = jobject.optString("sub_msg");
                // Unlike getErrText there is no fallback to msg; a missing sub_msg gives "".
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                text = "未知错误";
            }
        }
        return text;
    }


    public static void myToast(Context context, String content) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated on every call, and the else branch swaps it into the existing
        // toast, so text from an earlier call is never reused.
        View view = inflater.inflate(R.layout.g_http_toast_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.message);

        // Gravity and duration are set only on first creation and persist on the shared toast for
        // later calls.
        if (mToast == null) {
            mToast = new Toast(context);
            tv.setText(content);
            mToast.setView(view);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);//显示多久
        } else {
            mToast.setView(view);
            tv.setText(content);
        }


        mToast.show();
    }

    /**
     * 生成32位
     *
     * @param randomNum
     * @return
     */
    public static String getKeyRandomNum(Long randomNum) {
        // Hashes twice in uppercase: for 42, uid is "42", the inner step gives the 32-char MD5 of
        // "42", "42" is appended, and that whole string is hashed again. A null Long becomes the
        // text "null" through concatenation.
        String uid = randomNum + "";
        return Md5Utils.MD5Encode(Md5Utils.MD5Encode(uid, "UTF-8", true) + uid, "UTF-8", true);
    }

    public static String getKeyRandomNum(String randomNum) {
        // Lowercase double MD5 of the string alone, with nothing appended between rounds, so it
        // differs from the Long overload even for the same digits.
        return Md5Utils.MD5Encode(Md5Utils.MD5Encode(randomNum, "UTF-8", false), "UTF-8", false);
    }

    public static String getTime() {
        // SS formats milliseconds padded to at least two digits, so the fraction part can be two
        // or three characters long.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
        String result = dateFormat.format(new Date());

        return result;
    }


    public static String getTimeStamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = dateFormat.format(new Date());
        // Runs the same character class as getReqNo over the formatted time; the time has only
        // seconds precision, unlike getTime.
        result = result.replaceAll("[[\\s-:punct:]]", "");
        return result;
    }


    public static String getReqNo() {
        String str1 = getTime().replaceAll("[[\\s-:punct:]]", "");
        Random rand = new Random();
        int max = 800000;
        int min = 100000;
        // nextInt(800000) is 0 to 799999, so i is 100000 to 899999.
        int i = rand.nextInt(max) + min;
        rand = new Random();
        int j = i;
        // Draws again below the first value: with j = 300000 the result is 100000 to 399999. The
        // result is always at most 999998 and so always six digits long.
        i = rand.nextInt(j) + min;
        str1 = str1 + i;
        return str1;
    }


    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Logs through the debug-gated helper and leaves the result at 0 when the package is
            // not found.
            e(e.getMessage());
        }
        return versionCode;
    }

    /**
     * 获取应用的版本号
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Exact negation of isListEmpty; both treat null as empty.
     */
    public static  boolean isListNoEmpty(List list){
        if(list != null && list.size() > 0){
            return true;
        }
        return false;
    }

    public static  boolean isListEmpty(List list){
        if(list == null || list.size() == 0){
            return true;
        }
        return false;
    }
}

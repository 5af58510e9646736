/*
 * Keeps Java-serialized objects as Base64 strings in one private SharedPreferences file.
 * getInstance binds the file and must run before any static put, get or clear call, because mSp is
 * null until then. Later calls to getInstance rebind the same file.
 */
package com.selvara.gome.gcommon.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.selvara.gome.gcommon.common.CommonConstants;
import com.selvara.gome.gcommon.config.GlobalConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Describe: SharedPreferences存取，对象经序列化后以Base64保存
 */
public class PreferenceUtil {
    private static final PreferenceUtil instance = new PreferenceUtil();
    /**
     * Shared by all the static methods and set only in getInstance, from the application context.
     */
    private static SharedPreferences mSp;

    /**
     * 绑定到应用的设置文件，之后的静态方法都读写它
     */
    public static PreferenceUtil getInstance(Context context) {
        mSp = context.getApplicationContext()
                .getSharedPreferences(CommonConstants.APPLICATION_SETTINGS, Context.MODE_PRIVATE);
        return instance;
    }

    public static void put(String key, Object value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // The value must be Serializable. Otherwise writeObject throws, the stack trace is
            // printed and nothing is stored.
            oos.writeObject(value);
            oos.close();
            mSp.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object get(String key) {
        String value = mSp.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            // The caller must cast the result. A missing key and a string that fails to decode or
            // deserialize both give null.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearData() {
        mSp.edit().clear().apply();
    }

    public static void clearHisData() {
        // Removes only the history-list key and leaves every other key in place.
        mSp.edit().remove(GlobalConfig.TAG_HISTORY_LIST).apply();
    }
}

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
    private static PreferenceUtil instance;
    private static SharedPreferences mSp;

    private PreferenceUtil(Context context) {
        mSp = context.getApplicationContext()
                .getSharedPreferences(CommonConstants.APPLICATION_SETTINGS, Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    public static void put(String key, Object value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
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
        mSp.edit().remove(GlobalConfig.TAG_HISTORY_LIST).apply();
    }
}

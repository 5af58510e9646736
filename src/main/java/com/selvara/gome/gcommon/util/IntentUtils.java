/*
 * Copies a map of named values into an Intent's extras, choosing how each one is added from its
 * runtime type.
 */
package com.selvara.gome.gcommon.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * Describe: 把参数Map放入Intent
 */
public class IntentUtils {

    public static void setIntentParams(Intent intent, Map<String, Object> paramsMap) {
        // A null map leaves the intent untouched.
        if (paramsMap == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // The checks run in order, so a Bundle is stored as a Bundle even though it is also
            // Parcelable, and a value that is both Parcelable and Serializable goes in as
            // Parcelable. Null values and values of any other type are skipped without error.
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            }
        }
    }
}

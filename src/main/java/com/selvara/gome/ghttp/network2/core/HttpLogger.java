/*
 * Forwards each message from OkHttp's logging interceptor to the Android debug log under tag
 * httpInfo.
 */
package com.selvara.gome.ghttp.network2.core;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.d("httpInfo", message);
    }
}

/*
 * Static entry points that start one asynchronous request per call for GET, POST, PUT, DELETE,
 * HEAD and PATCH. The shorter overloads of each verb pass null for the missing params or callback
 * and fall through to the four-argument form, which calls executeRequest. Only the post overload
 * taking params before the url builds its task directly, through OkHttpTask's other constructor.
 * executeRequest takes a client from the OkHttpRequest singleton and hands it, with the verb, url,
 * params and callback, to a new OkHttpTask. Nothing is returned; results reach the caller only
 * through GBaseCallBack on the main thread.
 */
package com.selvara.gome.ghttp.network2.core;

import android.content.Context;

import com.selvara.gome.ghttp.network2.callback.GBaseCallBack;
import com.selvara.gome.ghttp.network2.constants.GMethod;

import okhttp3.OkHttpClient;

/**
 * Https网络请求类
 */

public final class HttpsRequest {
    /**
     * A null params here becomes an empty RequestParams inside OkHttpTask, and a null callback
     * means no callbacks are run, so the request still goes out but its result is not reported.
     */
    public static void get(Context context, String url) {
        get(context, url, null, null);
    }

    public static void get(Context context, String url, RequestParams params) {
        get(context, url, params, null);
    }

    public static void get(Context context, String url,
                           GBaseCallBack baseCallBack) {
        get(context, url, null, baseCallBack);
    }

    /**
     * For GET the params map is appended to the url as a query string by OkHttpTask, not sent as a
     * body.
     */
    public static void get(Context context, String url,
                           RequestParams params, GBaseCallBack baseCallBack) {
        executeRequest(context, GMethod.GET, url, params, baseCallBack);
    }

    public static void post(Context context, String url) {
        post(context, url, null, null);
    }

    public static void post(Context context, String url,
                            RequestParams params) {
        post(context, url, params, null);
    }

    public static void post(Context context, String url,
                            GBaseCallBack baseCallBack) {
        post(context, url, null, baseCallBack);
    }

    /**
     * POST sends the params as a JSON body built by RequestParams.getRequestBody.
     */
    public static void post(Context context, String url,
                            RequestParams params, GBaseCallBack baseCallBack) {
        executeRequest(context, GMethod.POST, url, params, baseCallBack);
    }

    /**
     * Same result as the four-argument post above, differing only in argument order; it builds the
     * task itself with the constructor whose params come before the url.
     */
    public static void post(Context context, RequestParams params,
                            String url, GBaseCallBack baseCallBack) {
        OkHttpClient okhttpClient = OkHttpRequest.getInstance().getHttpsClient();
        OkHttpTask task = new OkHttpTask(context, GMethod.POST, params, url,
                okhttpClient, baseCallBack);
        task.execute();
    }

    public static void put(Context context, String url) {
        put(context, url, null, null);
    }

    public static void put(Context context, String url,
                           RequestParams params) {
        put(context, url, params, null);
    }

    public static void put(Context context, String url,
                           GBaseCallBack baseCallBack) {
        put(context, url, null, baseCallBack);
    }

    /**
     * PUT and PATCH also send a JSON body; DELETE and HEAD, like GET, move the params into the
     * query string.
     */
    public static void put(Context context, String url,
                           RequestParams params, GBaseCallBack baseCallBack) {
        executeRequest(context, GMethod.PUT, url, params, baseCallBack);
    }

    public static void delete(Context context, String url) {
        delete(context, url, null, null);
    }

    public static void delete(Context context, String url,
                              RequestParams params) {
        delete(context, url, params, null);
    }

    public static void delete(Context context, String url,
                              GBaseCallBack baseCallBack) {
        delete(context, url, null, baseCallBack);
    }

    public static void delete(Context context, String url,
                              RequestParams params, GBaseCallBack baseCallBack) {
        executeRequest(context, GMethod.DELETE, url, params, baseCallBack);
    }

    public static void head(Context context, String url) {
        head(context, url, null, null);
    }

    public static void head(Context context, String url,
                            RequestParams params) {
        head(context, url, params, null);
    }

    public static void head(Context context, String url,
                            GBaseCallBack baseCallBack) {
        head(context, url, null, baseCallBack);
    }

    public static void head(Context context, String url,
                            RequestParams params, GBaseCallBack baseCallBack) {
        executeRequest(context, GMethod.HEAD, url, params, baseCallBack);
    }

    public static void patch(Context context, String url) {
        patch(context, url, null, null);
    }

    public static void patch(Context context, String url,
                             RequestParams params) {
        patch(context, url, params, null);
    }

    public static void patch(Context context, String url,
                             GBaseCallBack baseCallBack) {
        patch(context, url, null, baseCallBack);
    }

    public static void patch(Context context, String url,
                             RequestParams params, GBaseCallBack baseCallBack) {
        executeRequest(context, GMethod.PATCH, url, params, baseCallBack);
    }

    /**
     * 执行网络请求
     *
     * @param context
     * @param method
     * @param url
     * @param params
     * @param baseCallBack
     */
    private static void executeRequest(Context context, GMethod method, String url,
                                       RequestParams params, GBaseCallBack baseCallBack) {
        // Each call derives a new client from the shared base one, with 60-second timeouts, body
        // logging and the DefaultTrustManager installed.
        OkHttpClient okhttpClient = OkHttpRequest.getInstance().getHttpsClient();
        OkHttpTask task = new OkHttpTask(context, method, url, params, okhttpClient,
                baseCallBack);
        // execute posts callback.start, checks connectivity and either reports a connection error
        // or enqueues the call; it returns without waiting for the response.
        task.execute();
    }
}

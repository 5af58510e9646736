/*
 * Runs one HTTP call and reports its outcome to a GBaseCallBack on the main thread. execute posts
 * start, then either posts a connection failure when GMethodUtils finds no network, or builds the
 * request and enqueues it with this object as OkHttp's Callback. onFailure and onResponse run on
 * an OkHttp worker thread and post a failure or response and then requestFinish through a
 * main-looper handler, which runs them in posting order after start. The url, params and callback
 * are fixed at construction, except that request building rewrites url for verbs that carry their
 * params in the query string.
 */
package com.selvara.gome.ghttp.network2.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvara.gome.ghttp.R;
import com.selvara.gome.ghttp.network2.callback.GBaseCallBack;
import com.selvara.gome.ghttp.network2.constants.GMethod;
import com.selvara.gome.ghttp.network2.util.UrlEncodeUtils;
import com.selvara.gome.ghttp.util.GMethodUtils;
import com.selvara.gome.ghttp.util.JsonUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class OkHttpTask implements Callback {

    private Context mContext;
    private GMethod method;
    private String url;
    private RequestParams params;
    private OkHttpClient mOkHttpClient;
    private GBaseCallBack callback;
    /**
     * Bound to the main looper, so every posted callback runs on the UI thread no matter which
     * thread posts it.
     */
    private Handler handler;
    private String apiid;

    public OkHttpTask(Context context, GMethod method, String url, RequestParams params,
                      OkHttpClient okHttpClient, GBaseCallBack baseCallBack) {
        handler = new Handler(Looper.getMainLooper());
        mContext = context;
        this.method = method;
        this.url = url;
        if (params != null) {
            String param = JsonUtils.jsonString(params.getParmams());
            GMethodUtils.getDecode(param);
        }
        this.callback = baseCallBack;
        // A null params is replaced by an empty RequestParams so later steps can call its getters
        // without null checks.
        if (params == null) {
            this.params = new RequestParams();
        } else {
            this.params = params;
        }
        this.mOkHttpClient = okHttpClient;
    }

    /**
     * Same as the constructor above with params and url swapped in the argument list;
     * HttpsRequest's four-argument post with params first uses it.
     */
    public OkHttpTask(Context context, GMethod method, RequestParams params, String url,
                      OkHttpClient okHttpClient, GBaseCallBack baseCallBack) {
        handler = new Handler(Looper.getMainLooper());
        mContext = context;
        this.method = method;
        if (params != null) {
            String param = JsonUtils.jsonString(params.getParmams());
            GMethodUtils.getDecode(param);
        }
        this.url = url;
        this.callback = baseCallBack;
        if (params == null) {
            this.params = new RequestParams();
        } else {
            this.params = params;
        }
        this.mOkHttpClient = okHttpClient;
    }

    public String getUrl() {
        return url;
    }

    protected void execute() {
        // start is posted before the network check, so it reaches the callback ahead of any
        // failure or result posted later through the same handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.start();
                }
            }
        });
        // With no connection the call is never sent: a connection-error failure and requestFinish
        // are posted instead.
        if (!GMethodUtils.isNetworkConnect(mContext)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.failure(mContext.getString(R.string.gomepay_b_sdk_text_conn_error), new Exception(mContext.getString(R.string.gomepay_b_sdk_text_conn_error)));
                    }
                }
            });

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.requestFinish();
                    }
                }
            });
        } else {
            run();
        }
    }

    protected void run() {
        final Request request = prepareBuilder();
        // enqueue runs the call on OkHttp's dispatcher threads and reports back through onFailure
        // or onResponse on this object.
        mOkHttpClient.newCall(request).enqueue(this);
    }

    private Request prepareBuilder() {
        Request.Builder builder = new Request.Builder();

        GMethodUtils.i("url: " + url);
        GMethodUtils.i("request: " + JsonUtils.jsonString(params.getParmams()));


        // handlerMethod must run before builder.url(url) because for GET, DELETE and HEAD it
        // replaces url with one carrying the params.
        handlerMethod(builder);
        handlerHeaders(builder);
        return builder.url(url).build();
    }

    private void handlerMethod(Request.Builder builder) {
        RequestBody requestBody = null;
        switch (method) {
            case GET:
                // GET, DELETE and HEAD carry no body, so the params map is merged into the url by
                // UrlEncodeUtils.getFullUrl, which also receives the urlEncoder flag.
                url = UrlEncodeUtils.getFullUrl(url, params.getParmams(), params.isUrlEncoder());
                builder.get();
                break;
            case POST:
                // POST, PUT and PATCH send the JSON body from RequestParams.getRequestBody; the
                // builder is left unchanged if it is null.
                requestBody = params.getRequestBody();
                if (requestBody != null) {
                    builder.post(requestBody);
                }
                break;
            case PUT:
                requestBody = params.getRequestBody();
                if (requestBody != null) {
                    builder.put(requestBody);
                }
                break;
            case DELETE:
                url = UrlEncodeUtils.getFullUrl(url, params.getParmams(), params.isUrlEncoder());
                builder.delete();
                break;
            case HEAD:
                url = UrlEncodeUtils.getFullUrl(url, params.getParmams(), params.isUrlEncoder());
                builder.head();
                break;
            case PATCH:
                requestBody = params.getRequestBody();
                if (requestBody != null) {
                    builder.patch(requestBody);
                }
                break;
        }
    }

    private void handlerHeaders(Request.Builder builder) {
        Map<String, String> headers = params.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                // Values GMethodUtils.isEmpty flags are sent as empty strings, since
                // addHeaderWithMap stores map entries unchecked; header replaces any earlier value
                // for the same name.
                if (GMethodUtils.isEmpty(value)) {
                    value = "";
                }
                builder.header(key, value);
            }
        }
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        GMethodUtils.e("error " + e.toString());


        // Both a SocketTimeoutException and an InterruptedIOException whose message is exactly
        // "timeout" count as a timeout and get the timeout text; every other IOException gets the
        // generic network-error text.
        if (e instanceof SocketTimeoutException
                || (e instanceof InterruptedIOException
                && "timeout".equals(((InterruptedIOException) e).getMessage())
        )) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.failure(mContext.getString(R.string.gomepay_b_sdk_notice_error_net_timeout),
                                e);
                    }
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.failure(mContext.getString(R.string.gomepay_b_sdk_notice_error_net_error),
                                e);
                    }
                }
            });
        }


        // requestFinish is posted after the failure, so it runs after it on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.requestFinish();
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        if (response == null) {
            callback.failure(mContext.getString(R.string.gomepay_b_sdk_text_conn_error), new Exception(mContext.getString(R.string.gomepay_b_sdk_text_conn_error)));
            return;
        }
        // isSuccessful is true for codes 200 to 299; anything else goes to handlerStatusCode and
        // the response is closed without reading its body.
        if (!response.isSuccessful()) {
            handlerStatusCode(response.code());
            response.close();
        } else {
            // The body is read fully here on the worker thread; string() consumes it, so only the
            // captured result reaches the callback.
            final String result = response.body().string();
            GMethodUtils.i("response: " + result);

            // resultCode is extracted by JsonUtils from the body text and passed with the full
            // body to callback.response.
            final String resultCode = JsonUtils.getResultCode(result);


            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.response(resultCode, result);
                    }
                }
            });
        }

        // Posted after the success or failure post, so requestFinish runs last for both branches.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.requestFinish();
                }
            }
        });
    }

    private void handlerStatusCode(final int statusCode) {
        // HTTP 500 is reported with the server-error text; any other unsuccessful code, e.g. 404,
        // gets the network-error text, and the exception message ends with " statusCode:404".
        if (statusCode != HttpURLConnection.HTTP_INTERNAL_ERROR) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.failure(mContext.getString(R.string.gomepay_b_sdk_notice_error_net_error),
                                new Exception(mContext.getString(R.string.gomepay_b_sdk_notice_error_net_error) + " statusCode:" + statusCode));
                    }
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.failure(mContext.getString(R.string.gomepay_b_sdk_notice_error_server_error),
                                new Exception(mContext.getString(R.string.gomepay_b_sdk_notice_error_server_error) + " statusCode:" + statusCode));
                    }
                }
            });
        }

    }

}

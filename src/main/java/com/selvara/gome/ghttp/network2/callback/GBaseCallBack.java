/*
 * Abstract callback contract handed to HttpsRequest.post: start, a response with errno and raw
 * data, failure, and finish.
 */
package com.selvara.gome.ghttp.network2.callback;

public abstract class GBaseCallBack<T> {
    public abstract void start();

    public abstract void response(String errno, String data);

    /**
     * 系统抛出异常的回调方法
     *
     * @param message
     * @param e
     */
    public abstract void failure(String message, Exception e);

    public abstract void requestFinish();
}

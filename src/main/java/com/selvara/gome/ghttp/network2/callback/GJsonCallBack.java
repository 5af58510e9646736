/*
 * Turns a raw errno and response text into a typed result or a failure code. A response passes
 * only when all four checks hold: errno equals success_000, the text is non-empty, its sub return
 * code equals success_000000, and MacHash256Util.verifySign accepts it. biz_params is then parsed
 * with Gson into the subclass's type argument, or passed through unchanged when that argument is
 * String. Every other path calls the four-argument failure with a code, the raw data and a
 * message. Subclasses receive the outcome through onSuccess and onFailure.
 */
package com.selvara.gome.ghttp.network2.callback;

import android.content.Context;
import android.text.TextUtils;

import com.selvara.gome.ghttp.network2.constants.Cons_http;
import com.selvara.gome.ghttp.signutil.MacHash256Util;
import com.selvara.gome.ghttp.util.GMethodUtils;
import com.selvara.gome.ghttp.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GJsonCallBack<T> extends GBaseCallBack {
    private Context mContext;

    public GJsonCallBack(Context context) {
        this.mContext = context;
    }

    @Override
    public void start() {
        onStart();
    }

    @Override
    public void response(String errno, String data) {
        prepareResponse(errno, data);
    }

    private void prepareResponse(String errno, String data) {
        if (Cons_http.success_000.equals(errno)) {
            if (!TextUtils.isEmpty(data)) {
                String return_code = GMethodUtils.getSubReturnCode(data);
                if (Cons_http.success_000000.equals(return_code)) {
                    if (MacHash256Util.verifySign(data)){
                        //验签成功成功
                        final String success_data = JsonUtils.getJsonVaule(data, "biz_params");
                        T resultInfo = null;
                        if (!TextUtils.isEmpty(success_data)) {//有数据返回
                            try {
                                Gson gson = new Gson();
                                // Uses the runtime class, so the callback must be a subclass that
                                // names its type directly. For example, new
                                // GJsonCallBack<User>(ctx) { ... } gives User. A subclass without
                                // a type argument makes this throw, and the catch turns that into
                                // RETURN_CODE_PARSER_ERROR.
                                Type type = getSuperclassTypeParameter(this.getClass());
                                Type stringType = new TypeToken<String>() {
                                }.getType();
                                if (stringType.equals(type)) {//泛型类型如果是String的化就不解析了
                                    resultInfo = (T) success_data;
                                } else {
                                    resultInfo = gson.fromJson(success_data, type);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                failure(Cons_http.RETURN_CODE_PARSER_ERROR,data, "数据解析错误,请稍后再试", e);
                                return;
                            }
                            success(errno, resultInfo);
                        } else {//给空的数据信息也回调回去。
                            // An empty biz_params still counts as success, with a null result.
                            success(errno, null);
                        }
                    }else {
                        //验签失败回调错误
                        failure(Cons_http.RETURN_CODE_SIGNATURE_ERROR,data, "验签错误,请联系客服", null);
                    }

                } else {
                    // Same sub return code as checked above; when it is empty the response is
                    // reported as a parse error instead of using getErrText.
                    final String failCode = GMethodUtils.getSubReturnCode(data);
                    if (!GMethodUtils.isEmpty(failCode)) {
                        failure(failCode,data, GMethodUtils.getErrText(data), null);
                    } else {
                        failure(Cons_http.RETURN_CODE_PARSER_ERROR,data, "数据解析错误,请稍后再试", null);
                    }
                }
            } else {
                failure(Cons_http.RETURN_CODE_PARSER_ERROR,data, "网络请求异常,请稍后再试", null);
            }

        } else {
            // When errno is not success_000, the code comes from getReturnCode rather than
            // getSubReturnCode.
            final String failCode = GMethodUtils.getReturnCode(data);
            if (!GMethodUtils.isEmpty(failCode)) {
                failure(failCode,data, GMethodUtils.getErrText(data), null);
            } else {
                failure(Cons_http.RETURN_CODE_PARSER_ERROR,data, "数据解析错误,请稍后再试", null);
            }
        }
    }

    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A plain Class superclass means no type argument was given, so there is nothing for Gson
        // to target.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the first type argument of the direct superclass is read, so an anonymous
        // GLoadingCallBack<User> subclass also yields User.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public void success(String success_code, final T result) {
        onSuccess(success_code, result);
    }

    public void failure(String failCode,String data, String message, Exception exception) {
        onFailure(failCode,data, message, exception);
    }

    @Override
    public void failure(String message, Exception e) {
        // Maps the two-argument failure onto the four-argument one with RETURN_CODE_NET_ERROR and
        // null data, so subclasses only implement onFailure.
        failure(Cons_http.RETURN_CODE_NET_ERROR,null, message, e);
    }

    @Override
    public void requestFinish() {
        onFinish();
    }


    /**
     * 发起http请求前调用,主要是一些初始化工作
     */
    public void onStart() {

    }

    /**
     * 请求成功
     *
     * @param success_code
     * @param result
     */
    public abstract void onSuccess(String success_code, T result);

    /**
     * 请求失败
     *
     * @param failCode
     * @param message
     * @param exception
     */
    public abstract void onFailure(String failCode,String errorData, String message, Exception exception);

    /**
     * 请求结束(不管请求成功还是失败都会执行)
     */
    public void onFinish() {

    }
}

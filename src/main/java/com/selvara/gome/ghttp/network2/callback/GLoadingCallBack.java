/*
 * Adds a loading dialog to GJsonCallBack. start shows it when isShowLoging is true, and success or
 * failure dismiss it before handing the result to onSuccess or onFailure. requestFinish calls the
 * dialog-aware onFinish instead of the no-argument one. success, failure and requestFinish return
 * early when isFinish is true.
 */
package com.selvara.gome.ghttp.network2.callback;

import android.content.Context;
import android.util.Log;

import com.selvara.gome.ghttp.util.GNetLoadingDialog;

public abstract class GLoadingCallBack<T> extends GJsonCallBack<T> {
    private boolean isShowLoging;
    private GNetLoadingDialog loadingDialog;
    private boolean isFinish;
    private Context mContext;

    @Override
    public void start() {
        // The dialog is shown before super.start(), so onStart runs with it already on screen.
        if (isShowLoging)
            showDialog();
        super.start();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void failure(String failCode,String errorData, String message, Exception e) {
        if (isFinish) return;
        if (isShowLoging) dismissDialog();
        onFailure(failCode,errorData,message, e);
    }


    @Override
    public void success(String success_code, T result) {
        if (isFinish) return;
        if (isShowLoging) dismissDialog();
        onSuccess(success_code,result);
    }

    /**
     * 请求结束(不管请求成功还是失败都会执行)
     * @param loadingDialog
     */
    public void onFinish(GNetLoadingDialog loadingDialog) {

    }

    @Override
    public void requestFinish() {
        if (isFinish) return;
        // dismissDialog nulls loadingDialog, so onFinish gets null once success or failure has
        // dismissed it.
        onFinish(loadingDialog);

    }

    public GLoadingCallBack(Context context) {
        this(context, true);
    }

    public GLoadingCallBack(Context context, boolean isShowLoging) {
        super(context);
        this.isShowLoging = isShowLoging;
        mContext = context;
    }

    /**
     * 显示Loading dialog
     */
    private void showDialog() {
        Log.e("showDialog", "showDialog: ");
        // Only reached when isShowLoging is true, so a missing dialog is always created before
        // show.
        if (loadingDialog == null && isShowLoging)
            loadingDialog = new GNetLoadingDialog(mContext);
        loadingDialog.show();
    }

    /**
     * 取消Loading Dialog
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


}

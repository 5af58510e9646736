/*
 * Static helpers that build a CommonDialog through its builder with one or two buttons, apply the
 * caller's cancelable flag and show it at once. The dialog is not returned, so callers cannot
 * dismiss it themselves.
 */
package com.selvara.gome.ghttp.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 *
 * 描述 Dialog帮助类
 */

public class DialogHelper {

    public static void showSingleBtnDialog(Context context, String message, String label, boolean cancelable, DialogInterface.OnClickListener okOnclickListener) {
        CommonDialog dialog = new CommonDialog.Builder(context).setConfirmButton(label,okOnclickListener).setMessage(message).create();
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void showDoubleBtnDialog(Context context, String message,String cancleLabel, String okLabel, boolean cancelable, DialogInterface.OnClickListener cancleOnclickListener, DialogInterface.OnClickListener okOnclickListener) {
        // The ok listener goes to the confirm button and the cancle listener to the cancel button,
        // whatever order the labels are passed in.
        CommonDialog dialog = new CommonDialog.Builder(context).setMessage(message).setConfirmButton(okLabel,okOnclickListener).setCancleButton(cancleLabel, cancleOnclickListener).create();
        dialog.setCancelable(cancelable);
        dialog.show();
    }

}

/*
 * Shows CommonDialog prompts: generic one- and two-button message dialogs, plus the rationale and
 * app-settings dialogs that PermissionHelper2 raises during permission requests. Each method
 * builds the dialog with CommonDialog.Builder, applies the cancel setting and shows it at once.
 * The rationale dialog reports the user's choice back through ShouldRequest.again. The settings
 * dialog sends the user to PermissionUtils.openAppSettings.
 */
package com.selvara.gome.gcommon.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.selvara.gome.gcommon.R;
import com.selvara.gome.ghttp.util.CommonDialog;

public class DialogHelper {

    /**
     * 展示单按钮提示对话框
     *
     * @param context        上下文对象
     * @param message        描述内容
     * @param confirmButton  按钮文字
     * @param isCancelable   是否可点击取消 返回键
     * @param confirmListener 点击事件
     */
    public static void showSingleBtnDialog(Context context, String message, String confirmButton,
                                           boolean isCancelable, DialogInterface.OnClickListener confirmListener) {
        CommonDialog dialog = new CommonDialog
                .Builder(context)
                .setConfirmButton(confirmButton, confirmListener)
                .setMessage(message)
                .create();
        // Cancelability is applied to the built dialog after create(), following the caller's
        // isCancelable flag.
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    /**
     * 展示双按钮提示对话框
     *
     * @param context         上下文对象
     * @param message         描述内容
     * @param cancelButton    取消按钮文字
     * @param confirmButton   确定按钮文字
     * @param isCancelable    是否可点击取消 返回键
     * @param cancelListener  取消点击事件
     * @param confirmListener 确定点击事件
     */
    public static void showDoubleBtnDialog(Context context, String message,
                                           String cancelButton, String confirmButton,
                                           boolean isCancelable,
                                           DialogInterface.OnClickListener cancelListener,
                                           DialogInterface.OnClickListener confirmListener) {
        CommonDialog dialog = new CommonDialog
                .Builder(context)
                .setMessage(message)
                .setConfirmButton(confirmButton, confirmListener)
                .setCancleButton(cancelButton, cancelListener)
                .create();
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    /**
     * Asks whether to continue a permission request and returns without showing anything when the
     * activity is null. OK calls shouldRequest.again(true) and Cancel calls again(false).
     * Cancellation is turned off so the dialog is closed through one of the buttons, which is
     * where again() is called.
     */
    public static void showRationaleDialog(final Activity activityLike,
                                           final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        if (activityLike == null) return;
        CommonDialog dialog = new CommonDialog
                .Builder(activityLike)
                .setMessage(R.string.permission_rationale_message)
                .setTitle(android.R.string.dialog_alert_title)
                .setConfirmButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        shouldRequest.again(true);
                    }
                })
                .setCancleButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        shouldRequest.again(false);
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Offers to open the app's system settings page; PermissionHelper2 raises it when a permission
     * was denied forever. A null activity means no dialog. OK calls
     * PermissionUtils.openAppSettings, while the Cancel handler is empty, so nothing is reported
     * back to the caller.
     */
    public static void showOpenAppSettingDialog(Activity activity) {
        if (activity == null){ return; }
        CommonDialog dialog = new CommonDialog
                .Builder(activity)
                .setMessage(com.selvara.gome.gcommon.R.string.string_help_text)
                .setConfirmButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.openAppSettings();
                    }

                })
                .setCancleButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }
}

/*
 * The message text and both button handlers are fixed in the constructor, so a different text or
 * callback needs a new dialog.
 */
package com.selvara.gome.gcommon.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvara.gome.gcommon.R;

/**
 * Describe: 确认对话框，确定后关闭并执行回调，取消只关闭
 */
public class DeleteDialog extends Dialog {

    public DeleteDialog(Context context, final View.OnClickListener onConfirm, String message) {
        super(context, R.style.g_http_sdk_Dialog);
        setContentView(R.layout.dialog_delete);
        ((TextView) findViewById(R.id.delete_dialog_message)).setText(message);
        findViewById(R.id.delete_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.delete_dialog_confirm).setOnClickListener(v -> {
            dismiss();
            // onConfirm is called without a null check and receives the confirm button as its
            // view.
            onConfirm.onClick(v);
        });
    }
}

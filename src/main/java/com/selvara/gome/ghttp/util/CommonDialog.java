/*
 * Message dialog assembled by the nested Builder, which collects a title, a message and up to two
 * button texts with their listeners; create then inflates the layout and binds them. Text can be
 * given as strings or as resource ids, which are resolved right away through the builder's
 * context. The caller must show the returned dialog, because create does not.
 */
package com.selvara.gome.ghttp.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvara.gome.ghttp.R;

/**
 *
 * 描述 通用提示框：标题(可选)、内容、确定与取消按钮
 */

public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        // Uses the g_http_sdk_Dialog style by default, and the builder always goes through this
        // constructor.
        this(context, R.style.g_http_sdk_Dialog);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String confirmText;
        private String cancleText;
        private OnClickListener confirmListener;
        private OnClickListener cancleListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // The title has only a resource-id setter; a title that is never set stays null and
            // hides the title view in create.
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setConfirmButton(String text, OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public Builder setConfirmButton(int text, OnClickListener listener) {
            return setConfirmButton(context.getString(text), listener);
        }

        public Builder setCancleButton(String text, OnClickListener listener) {
            this.cancleText = text;
            this.cancleListener = listener;
            return this;
        }

        public Builder setCancleButton(int text, OnClickListener listener) {
            return setCancleButton(context.getString(text), listener);
        }

        public CommonDialog create() {
            // Each call to create makes a new dialog, so one builder can produce several dialogs
            // with the same settings.
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setContentView(R.layout.g_http_common_dialog);
            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
            titleView.setText(title);
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // title.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            bindButton(dialog, (TextView) dialog.findViewById(R.id.dialog_confirm), confirmText,
                    confirmListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) dialog.findViewById(R.id.dialog_cancle), cancleText,
                    cancleListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * 没有文字的按钮不显示；点击先关闭再回调
         */
        private void bindButton(final CommonDialog dialog, TextView button, String text,
                                final OnClickListener listener, final int which) {
            // A button without text is hidden and gets no click handler, so its listener is never
            // called. For example, skipping setCancleButton shows only the confirm button.
            if (TextUtils.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // which is BUTTON_POSITIVE for confirm and BUTTON_NEGATIVE for cancel, so
                        // a single listener can serve both buttons.
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}

/*
 * Shows a full-width dialog at the bottom of the screen with camera, photo and cancel choices. It
 * can't be dismissed by the back key or an outside touch, so one of the three buttons must close
 * it. Each button dismisses the dialog and then passes the clicked view to the caller's listener,
 * which tells the choices apart by view id.
 */
package com.selvara.gzszb.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvara.gzszb.R;

public class SelectDialog extends Dialog {

    private View tvCamera, tvCancel, tvPhoto;

    private View.OnClickListener mListener;

    public SelectDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.popup_dialog_anim);

        mListener = listener;

        // With both calls set to false, only the three buttons can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.widget_dialog_select, null);
        setContentView(view);

        initView(view);
    }


    /**
     * 初始化组件
     */
    private void initView(View view) {

        tvCamera = view.findViewById(R.id.tv_camera);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvPhoto = view.findViewById(R.id.tv_photo);

        tvPhoto.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs; a null listener is allowed, and
            // then each button only closes the dialog.
            dismiss();
            if (mListener != null) {
                mListener.onClick(v);
            }
        });

        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClick(v);
            }
        });

        tvCamera.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClick(v);
            }
        });

        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        int windowWidth = metrics.widthPixels;

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity, full opacity and a width equal to the screen's pixel width make the
        // window a bottom strip that spans the display.
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1f;
        lp.width = windowWidth;
        window.setAttributes(lp);


    }
}

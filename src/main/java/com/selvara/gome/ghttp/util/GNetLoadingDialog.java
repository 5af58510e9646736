/*
 * Modal loading dialog that shows an animated image while a request runs and cannot be cancelled
 * by the back key or an outside touch. The image resource must be an animation list, because
 * onCreate casts its drawable to AnimationDrawable and starts it. onStop stops that animation. The
 * two-argument constructor can also install a key listener that consumes back presses.
 */
package com.selvara.gome.ghttp.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.selvara.gome.ghttp.R;

/**
 *
 * 描述 加载Dialog
 */

public class GNetLoadingDialog extends Dialog {
    public GNetLoadingDialog(Context context) {
        super(context, R.style.g_http_sdk_Dialog);
        this.mContext = context;
        // Defaults to not installing the back-key listener; the dialog still cannot be cancelled
        // because onCreate calls setCancelable(false).
        mDisCanelable = false;
    }

    public GNetLoadingDialog(Context context, boolean disCanenable) {
        super(context, R.style.g_http_sdk_Dialog);
        this.mContext = context;
        mDisCanelable = disCanenable;
    }

    private Context mContext;
    private boolean mDisCanelable;
    AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_http_loading_dialog);
        ImageView ivLoading = (ImageView) findViewById(R.id.iv_loading);
        ivLoading.setImageResource(R.drawable.g_http_loading_point_anim);
        animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        animationDrawable.start();
        setCanceledOnTouchOutside(false);
        // Both flags are forced off here regardless of the constructor argument, so dismissal is
        // left to the code that shows the dialog.
        setCancelable(false);
        if(mDisCanelable){
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // The listener is installed only when the flag is true, so back presses
                        // are always reported as handled and never reach the dialog's default
                        // handling.
                        return mDisCanelable;
                    }
                    return false;
                }
            });
        }
    }
    @Override
    protected void onStop() {
        // Guarded because onStop can run without onCreate having assigned the drawable.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        super.onStop();
    }
}

/*
 * Loading dialog that adds an optional message line to GNetLoadingDialog, keeping the text from
 * construction until onCreate shows it.
 */
package com.selvara.gome.gcommon.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvara.gome.gcommon.R;
import com.selvara.gome.ghttp.util.GNetLoadingDialog;

/**
 * Describe: 带提示文字的加载框
 */
public class CommodLoding extends GNetLoadingDialog {
    private String mMsg;

    public CommodLoding(Context context, String msg) {
        super(context);
        mMsg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty message leaves tv_loading_msg as the layout defines it.
        if (!TextUtils.isEmpty(mMsg)) {
            TextView msgView = findViewById(R.id.tv_loading_msg);
            msgView.setText(mMsg);
            msgView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows the privacy agreement dialog and wires its OK button to a click listener supplied by the
 * caller.
 */
package com.selvara.gome.glogin.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvara.gome.gcommon.view.BaseDialogFragment;
import com.selvara.gome.glogin.R;

public class PrivacyDealDialog extends BaseDialogFragment {

    private Button btn_ok;
    private View.OnClickListener listener;
    private TextView tvDeatil;

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentViewId() {
        return R.layout.glogin_dialog_privacy_deal;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        btn_ok = view.findViewById(R.id.btn_ok);
        tvDeatil = view.findViewById(R.id.tv_look_detail);

        tvDeatil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The listener is read only here, so setOnConfirmListener must be called before initView
        // builds the view. A later call never reaches the button, and with no listener the button
        // gets none.
        if (listener != null) {
            btn_ok.setOnClickListener(listener);
        }
    }
}

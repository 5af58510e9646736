/*
 * Shows the details of one QR code plate that the launching screen passes in the intent. initView
 * binds the title bar and the text views. initData then fills those views from the serialized bean
 * stored under "code_info". Because initData writes into the views that initView looks up, it has
 * to run after initView.
 */
package com.selvara.gzszb.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.responsebean.QRCodeListResponseBean;

public class CodeDetailsActivity extends BaseCommonActivity {

    private TitleBar mTitlebar;
    private TextView code_detail_num, code_detail_batch_num,
            code_detail_merchant_type, code_detail_merchant_num, code_detail_create_date, code_detail_bind_date, code_detail_stat;

    private QRCodeListResponseBean qrCodeListResponseBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_code_details;
    }

    @Override
    protected void initView() {
        mTitlebar = findViewById(R.id.title_bar_view);
        mTitlebar.setLeftImageResource(R.drawable.common_return);
        mTitlebar.setTitle("码牌详情");
        mTitlebar.setLeftLayoutClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The back arrow only closes this screen, and the listener ignores quick repeated
                // taps.
                finish();
            }
        });

        code_detail_num = findViewById(R.id.code_detail_num);

        code_detail_batch_num = findViewById(R.id.code_detail_batch_num);

        code_detail_merchant_type = findViewById(R.id.code_detail_merchant_type);

        code_detail_merchant_num = findViewById(R.id.code_detail_merchant_num);

        code_detail_create_date = findViewById(R.id.code_detail_create_date);

        code_detail_bind_date = findViewById(R.id.code_detail_bind_date);

        code_detail_stat = findViewById(R.id.code_detail_stat);
    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when nothing is stored under "code_info", so the
        // launching screen must put the bean under exactly that key for any field to be filled.
        qrCodeListResponseBean = (QRCodeListResponseBean) getIntent().getSerializableExtra("code_info");
        if (MethodUtils.isNotEmpty(qrCodeListResponseBean)) {
            code_detail_num.setText(qrCodeListResponseBean.payment_sn);
            // A null or empty batch number is shown as the placeholder "无" rather than as a blank
            // field.
            if (!TextUtils.isEmpty(qrCodeListResponseBean.batch_num)) {
                code_detail_batch_num.setText(qrCodeListResponseBean.batch_num);
            } else {
                code_detail_batch_num.setText("无");
            }

            // The merchant-number view shows the bean's qr_code_no field.
            code_detail_merchant_num.setText(qrCodeListResponseBean.qr_code_no);
            code_detail_create_date.setText(qrCodeListResponseBean.created_time);
            code_detail_bind_date.setText(qrCodeListResponseBean.bind_time);
            // The status codes map as 0 to unbound, 1 to bound and 2 to cancelled. Any other value
            // leaves the status view with the text the layout gave it.
            switch (qrCodeListResponseBean.qr_code_stat) {
                case 0:
                    code_detail_stat.setText("未绑定");
                    break;
                case 1:
                    code_detail_stat.setText("已绑定");
                    break;
                case 2:
                    code_detail_stat.setText("已注销");
                    break;
            }
        }
    }
}

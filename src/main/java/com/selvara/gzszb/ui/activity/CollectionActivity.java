/*
 * Shows the current merchant's collection QR code and offers a scan action in the title bar.
 * initView binds the views and then calls initEvent to attach the title bar listeners. initData
 * fetches the first QR code record for the merchant, and refreshView turns its qr_code_url into a
 * bitmap on screen. The scan action asks for camera permission through PermissionX and opens
 * CaptureActivity only once that permission is granted.
 */
package com.selvara.gzszb.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.common.Constants;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.util.QRcodeUtil;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.api.GHomeRequest;
import com.selvara.gzszb.request.requestbean.GetQRCodeListRequestBean;
import com.selvara.gzszb.request.responsebean.QRCodeListResponseBean;
import com.permissionx.guolindev.PermissionX;

import java.util.List;

public class CollectionActivity extends BaseCommonActivity {

    private TitleBar mTitlebar;
    private ImageView collection_code_iv;
    private RelativeLayout collection_code_layout;
    private QRCodeListResponseBean qrCodeListResponseBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView() {
        mTitlebar = findViewById(R.id.title_bar_view);
        mTitlebar.setLeftImageResource(R.drawable.common_return);
        mTitlebar.setTitle("收款");
        // The right-hand title text is the entry point to scanning; its listener is attached in
        // initEvent.
        mTitlebar.setRightTitle("扫一扫");

        collection_code_iv = findViewById(R.id.collection_code_iv);

        collection_code_layout = findViewById(R.id.collection_code_layout);

        // Called after mTitlebar is assigned, because both listeners attach to it.
        initEvent();
    }

    private void initEvent() {
        mTitlebar.setRightLayoutClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                //跳转扫码界面，开始扫码
                PermissionX.init(CollectionActivity.this)
                        .permissions(Manifest.permission.CAMERA)
                        .setDialogTintColor(Color.parseColor("#008577"), Color.parseColor("#83e8dd"))
                        .onExplainRequestReason((scope, deniedList) -> {
                            // Runs when camera access was denied before. The dialog explains why
                            // scanning needs the camera and offers to ask again or cancel.
                            scope.showRequestReasonDialog(deniedList, "扫码需要您同意以下权限才能正常使用", "我已明白", "取消");
                        }).request((allGranted, grantedList, deniedList) -> {
                    // Only a full grant opens the scanner. A denial just shows a toast that points
                    // the user to the system settings.
                    if (allGranted) {
                        startActivity(new Intent(CollectionActivity.this
                                , CaptureActivity.class));
                    } else {
                        MethodUtils.myToast(CollectionActivity.this, "您拒绝了摄像头权限，如需使用此功能，请手动打开设置");
                    }
                });
            }
        });

        mTitlebar.setLeftLayoutClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void initData() {
        getQRCode();
    }

    //获取二维码，生成商家二维码
    private void getQRCode() {
        GetQRCodeListRequestBean getQRCodeListRequestBean = new GetQRCodeListRequestBean();
        // The id is always sent as mch_id, whatever b_source_type is, unlike in the code
        // management list.
        getQRCodeListRequestBean.mch_id = GlobalConfig.b_source_id;
        // Page 1 with a page length of 1 fetches a single record, which is all this screen
        // displays.
        getQRCodeListRequestBean.pager = 1;
        getQRCodeListRequestBean.pager_len = 1;
        GHomeRequest.requestGetQRCodeList(mContext, getQRCodeListRequestBean, new GLoadingCallBack<List<QRCodeListResponseBean>>(mContext) {
            @Override
            public void onSuccess(String code, List<QRCodeListResponseBean> qrCodeListResponseBeans) {
                if (MethodUtils.isNotEmpty(qrCodeListResponseBeans)) {
                    // The one returned record is kept in the field as well as drawn.
                    qrCodeListResponseBean = qrCodeListResponseBeans.get(0);
                    refreshView(qrCodeListResponseBean);
                } else {
                    MethodUtils.myToast(mContext, "未获取到二维码信息。。。");
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                MethodUtils.myToast(mContext, message);
            }
        });
    }

    //生成二维码
    private void refreshView(QRCodeListResponseBean qrCodeListResponseBean) {
        if (MethodUtils.isNotEmpty(qrCodeListResponseBean)) {
            // The QR image encodes qr_code_url. If QRcodeUtil gives no bitmap, the else branch
            // reports a generation failure.
            Bitmap bitmap = QRcodeUtil.createQRCode(qrCodeListResponseBean.qr_code_url);
            if (MethodUtils.isNotEmpty(bitmap)) {
                collection_code_iv.setImageBitmap(bitmap);
                // The padding is set to the negatives of the shared constants, leftPadding on the
                // left and right and topPadding on the top and bottom. For example, a leftPadding
                // of 10 gives -10 on both horizontal sides.
                collection_code_layout.setPadding(0 - Constants.leftPadding, 0 - Constants.topPadding,
                        0 - Constants.leftPadding, 0 - Constants.topPadding);
            } else {
                MethodUtils.myToast(mContext, "二维码生成失败，请联系客服");
            }
        } else {
            // Reached only if refreshView is handed an empty record.
            MethodUtils.myToast(mContext, "未获取到二维码信息。。。");
        }
    }
}

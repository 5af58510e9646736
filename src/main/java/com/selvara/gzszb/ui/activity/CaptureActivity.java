/*
 * Scans a QR code from the camera preview. onResume opens the camera and streams frames to
 * onPreviewFrame, which tries ZXing's QR reader on each frame until one decodes. The first success
 * sets mDecoded, releases the camera and goes to onScanResult, which either returns the text to
 * the web caller or sends it to the verification request and shows the outcome in a dialog that
 * closes the screen. mDecoded is shared by onResume and onPreviewFrame, so the camera is not
 * reopened after a result, and onPause releases the camera every time.
 */
package com.selvara.gzszb.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gome.ghttp.util.DialogHelper;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.api.GHomeRequest;
import com.selvara.gzszb.request.requestbean.QrScanRequestBean;
import com.selvara.gzszb.request.responsebean.ScanResultBean;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫一扫：相机预览帧交给ZXing识别二维码。
 * 从H5(extra "webview")打开时带着结果(url，或err)返回；否则把识别结果交给二维码核销接口并显示结果。
 */
public class CaptureActivity extends BaseCommonActivity implements Camera.PreviewCallback {

    private TitleBar mTitlebar;
    private SurfaceView capture_preview;
    private Camera mCamera;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private boolean mDecoded;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
        mTitlebar = findViewById(R.id.title_bar_view);
        mTitlebar.setLeftImageResource(R.drawable.common_return);
        mTitlebar.setTitle("扫一扫");
        mTitlebar.setLeftLayoutClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        capture_preview = findViewById(R.id.capture_preview);
    }

    @Override
    protected void initData() {

    }

    private boolean isFromWeb() {
        // Any non-empty value of the extra counts; its content is not read.
        return !TextUtils.isEmpty(getIntent().getStringExtra("webview"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a code has been read, coming back to the foreground does not reopen the camera.
        if (mDecoded) {
            return;
        }
        try {
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // there is none; that null then fails at getParameters and lands in the catch.
            mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            if (MethodUtils.isNotEmpty(parameters.getSupportedPreviewSizes())) {
                // Takes the first size the driver lists, with no check on its dimensions.
                Camera.Size size = parameters.getSupportedPreviewSizes().get(0);
                parameters.setPreviewSize(size.width, size.height);
                mCamera.setParameters(parameters);
            }
            // Reads the size back instead of reusing the chosen one, so the decoder gets the size
            // the camera really uses even when the list was empty.
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            mCamera.setPreviewDisplay(capture_preview.getHolder());
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing first leaves no half-opened camera; the error then goes back to the web
            // caller or shows as a toast.
            releaseCamera();
            onScanError("摄像头打开失败，请检查相机权限");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping so no frame arrives after release, and
            // mCamera is nulled so repeated calls do nothing.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 每一帧(NV21)的亮度平面交给ZXing，识别出的第一个结果结束扫码
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames can still arrive between a decode and the release, so later ones are dropped.
        if (mDecoded || data == null) {
            return;
        }
        try {
            // NV21 stores the width x height luminance bytes first, so the whole frame can be read
            // as the Y plane; a 640 x 480 preview reads the first 307200 bytes. The final false
            // means no horizontal flip.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewWidth, mPreviewHeight,
                    0, 0, mPreviewWidth, mPreviewHeight, false);
            // decode throws NotFoundException, ChecksumException or FormatException when no code
            // is read; a fresh reader per frame keeps no state between frames.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            mDecoded = true;
            releaseCamera();
            onScanResult(result.getText());
        } catch (Exception e) {
            // 这一帧里没有可识别的二维码，等下一帧
        }
    }

    private void onScanResult(String text) {
        // For a web caller the text goes back as the url extra with RESULT_OK and no request is
        // made.
        if (isFromWeb()) {
            setResult(RESULT_OK, new Intent().putExtra("url", text));
            finish();
            return;
        }
        QrScanRequestBean requestBean = new QrScanRequestBean();
        requestBean.qr_code_content = text;
        GHomeRequest.requestQrcodeScan(mContext, requestBean, new GLoadingCallBack<ScanResultBean>(mContext) {
            @Override
            public void onSuccess(String code, ScanResultBean bean) {
                // Success needs a bean that MethodUtils.isNotEmpty accepts and a status of exactly
                // the string 1; anything else shows the failure text, with the scanned content on
                // the next line.
                String message = MethodUtils.isNotEmpty(bean) && "1".equals(bean.status) ? "核销成功" : "核销失败";
                DialogHelper.showSingleBtnDialog(mContext, message + "\n" + text, "确定", false,
                        (dialog, which) -> finish());
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                // On request failure only the message is shown; both dialogs finish the screen
                // when their button is pressed.
                DialogHelper.showSingleBtnDialog(mContext, message, "确定", false,
                        (dialog, which) -> finish());
            }
        });
    }

    private void onScanError(String err) {
        if (isFromWeb()) {
            // Errors also come back with RESULT_OK; the caller tells them apart by the err extra
            // instead of url.
            setResult(RESULT_OK, new Intent().putExtra("err", err));
            finish();
        } else {
            // Outside the web flow the screen stays open on a toast; mDecoded is still false, so
            // the next onResume tries the camera again.
            MethodUtils.myToast(mContext, err);
        }
    }
}

/*
 * Dialog that shows a QR code image and its number, with a close button, two share buttons and a
 * way to save the code area as a PNG. The constructor inflates the layout and wires the buttons to
 * an optional listener, and the setters can be chained. saveCodeBitmap renders the save layout
 * into a bitmap, writes it under external storage and asks the media scanner to index it.
 */
package com.selvara.gome.gcommon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvara.gome.gcommon.R;
import com.selvara.gome.gcommon.common.CommonConstants;
import com.selvara.gome.gcommon.util.MethodUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Describe: 码牌分享框：二维码与编号，可保存为图片
 */
public class CommonCodeShareDialog extends Dialog {
    private ImageView dialog_code_iv;
    private TextView dialog_code_num;
    private View dialog_code_save_layout;
    /**
     * Optional; every button handler checks it for null before use.
     */
    private OnClickBottomListener onClickBottomListener;
    /**
     * Set by setCodeNum and used in the saved file name; if it is never set, the file is named
     * code_null.png.
     */
    private String codeNum;

    public CommonCodeShareDialog(Context context) {
        super(context, R.style.g_http_sdk_Dialog);
        setContentView(R.layout.dialog_code_share);
        dialog_code_iv = findViewById(R.id.dialog_code_iv);
        dialog_code_num = findViewById(R.id.dialog_code_num);
        dialog_code_save_layout = findViewById(R.id.dialog_code_save_layout);
        // Close dismisses the dialog before notifying the listener, while the two share buttons
        // only notify and leave the dialog open.
        findViewById(R.id.dialog_code_close).setOnClickListener(v -> {
            dismiss();
            if (onClickBottomListener != null) {
                onClickBottomListener.onCloseClick();
            }
        });
        findViewById(R.id.dialog_code_share_wechat).setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onShareWechat();
            }
        });
        findViewById(R.id.dialog_code_share_zsz).setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onShareZsz();
            }
        });
    }

    public CommonCodeShareDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CommonCodeShareDialog setCodeImage(Bitmap bitmap) {
        dialog_code_iv.setImageBitmap(bitmap);
        return this;
    }

    public CommonCodeShareDialog setCodeNum(String codeNum) {
        this.codeNum = codeNum;
        dialog_code_num.setText(codeNum);
        return this;
    }

    public View getDialog_code_save_layout() {
        return dialog_code_save_layout;
    }

    /**
     * 把保存区域绘制成图片，写入存储卡的应用目录并通知图库
     */
    public void saveCodeBitmap() {
        View layout = dialog_code_save_layout;
        // Width and height are floored at 1 because createBitmap rejects a size of zero, which is
        // what a layout that has not been measured reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, layout.getWidth()), Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStorageDirectory(), CommonConstants.APP_SD_FILE);
        File file = new File(dir, "code_" + codeNum + ".png");
        try {
            // The mkdirs result is ignored; if the folder is still missing, opening the stream
            // throws and the failure toast shows.
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The broadcast asks the media scanner to index the new file so that it appears in
            // gallery apps.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            MethodUtils.myToast(getContext(), "二维码已保存到" + file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            MethodUtils.myToast(getContext(), "二维码保存失败");
        }
    }

    public interface OnClickBottomListener {
        void onCloseClick();

        void onShareWechat();

        void onShareZsz();
    }
}

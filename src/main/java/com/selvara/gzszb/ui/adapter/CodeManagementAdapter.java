/*
 * Lists payment QR codes in one of two row layouts, chosen for the whole adapter by user_type. A
 * value of 0 gives the agent row with details, download, batch number, code number, creation time
 * and merchant name. Any other value gives the merchant row with download, code number and
 * creation time. A download tap runs createCode, which builds the QR bitmap off the main thread
 * and passes it to showCodeDialog. That method requests storage permissions through PermissionX
 * and, only when all are granted, shows the share dialog and has it save the bitmap.
 */
package com.selvara.gzszb.ui.adapter;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.util.QRcodeUtil;
import com.selvara.gome.gcommon.view.CommonCodeShareDialog;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.responsebean.QRCodeListResponseBean;
import com.selvara.gzszb.ui.activity.CodeDetailsActivity;
import com.selvara.gzszb.ui.activity.CodeManagementActivity;
import com.permissionx.guolindev.PermissionX;

import java.util.List;

public class CodeManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is kept as the activity rather than a plain Context because createCode needs its
     * runOnUiThread, which is an Activity method.
     */
    private final CodeManagementActivity mContext;
    private List<QRCodeListResponseBean> mList;
    /**
     * The field is final, so onBindViewHolder's cast, which tests the same value as
     * onCreateViewHolder, always matches the holder type that was created.
     */
    private final int user_type;

    public CodeManagementAdapter(CodeManagementActivity context, int user_type, List<QRCodeListResponseBean> list) {

        this.mContext = context;
        this.user_type = user_type;
        this.mList = list;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is not consulted: with user_type 0 every row is an agent row, and with any
        // other value every row is a merchant row.
        if (user_type == 0) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agen_code_manage, parent, false);
            return new AgenViewHolder(view);

        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_code_manage, parent, false);
            return new MerchantViewHolder(view);

        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (user_type == 0) {

            AgenViewHolder agenViewHolder = (AgenViewHolder) holder;

            // The listeners capture the position passed to this bind, so a tap uses the item that
            // was at that index when the row was bound.
            agenViewHolder.code_detail.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    //二维码详情
                    Intent intent = new Intent(mContext, CodeDetailsActivity.class);
                    intent.putExtra("code_info", mList.get(position));
                    mContext.startActivity(intent);

                }
            });

            agenViewHolder.code_download.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    //保存图片
                    createCode(mList.get(position).qr_code_url,mList.get(position).payment_sn);

                }
            });

            // TextUtils.isEmpty treats null and an empty string alike, so a missing batch number
            // shows the fixed "none" label instead of an empty suffix.
            if (TextUtils.isEmpty(mList.get(position).batch_num)) {
                agenViewHolder.code_batch_number.setText("批次编号：无");
            } else {
                agenViewHolder.code_batch_number.setText("批次编号：" +mList.get(position).batch_num);
            }

            // These fields are concatenated as they are, so a null value prints as the text "null"
            // after its label.
            agenViewHolder.code_number.setText("二维码编号：" +mList.get(position).payment_sn);
            agenViewHolder.code_create_date.setText("生成时间：" + mList.get(position).created_time);
            agenViewHolder.code_mch_name.setText(mList.get(position).mch_name);

        } else {

            MerchantViewHolder merchantViewHolder = (MerchantViewHolder) holder;

            merchantViewHolder.code_download.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    //保存图片
                    createCode(mList.get(position).qr_code_url,mList.get(position).payment_sn);

                }
            });

            merchantViewHolder.code_number_merchant.setText("二维码编号：" + mList.get(position).payment_sn);
            merchantViewHolder.code_date_merchant.setText("生成时间：" + mList.get(position).created_time);

        }

    }


    /**
     * Generates a QR bitmap from url on a worker thread, then shows the share dialog on the main
     * thread. An empty url stops here with a toast, before any thread is started.
     */
    private void createCode(String url,String code_num) {

        // The check runs before any thread is created, so an empty url costs only a toast.
        if (TextUtils.isEmpty(url)) {
            MethodUtils.myToast(mContext, "二维码信息获取失败，无法保存！");
            return;
        }

        new Thread(() -> {

                //保存二维码
                Bitmap bitmap = QRcodeUtil.createQRCode(url);
                // The toast and the dialog are built on the main thread, which the activity's
                // window belongs to; the worker only hands the bitmap over.
                mContext.runOnUiThread(() -> {
                // A bitmap that comes back empty ends in a toast, and no dialog is built.
                if(MethodUtils.isNotEmpty(bitmap)){

                    showCodeDialog(bitmap,code_num);

                }else{
                    MethodUtils.myToast(mContext,"二维码生成失败，请联系客服");
                }
                });

        }).start();

    }

    /**
     * The dialog is built with the bitmap and code number before permission is asked. If
     * permission is refused, a toast is shown and the dialog is never displayed.
     */
    private void showCodeDialog(Bitmap bitmap,String code_num) {

        // A local, so the permission answer shows this call's own dialog even if another tap has
        // built a newer one.
        CommonCodeShareDialog commonCodeShareDialog = new CommonCodeShareDialog(mContext);
        // All three bottom callbacks are empty, so close and share taps run nothing from this
        // adapter.
        commonCodeShareDialog.setOnClickBottomListener(new CommonCodeShareDialog.OnClickBottomListener() {
            @Override
            public void onCloseClick() {
            }

            @Override
            public void onShareWechat() {
            }

            @Override
            public void onShareZsz() {
            }
        }).setCodeImage(bitmap).setCodeNum(code_num);

        PermissionX.init(mContext)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setDialogTintColor(Color.parseColor("#008577"), Color.parseColor("#83e8dd"))
                .onExplainRequestReason((scope, deniedList) -> {
                    // This runs for the denied permissions and explains why storage is needed,
                    // passing the reason text and both button labels to PermissionX's dialog.
                    scope.showRequestReasonDialog(deniedList, "需要访问SD卡权限才能保存二维码，请打开权限", "我已明白", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        commonCodeShareDialog.show();
                        // saveCodeBitmap is posted to the dialog's save layout, so it runs from
                        // the main thread's queue after show() has returned.
                        commonCodeShareDialog.getDialog_code_save_layout().post(() -> commonCodeShareDialog.saveCodeBitmap());
                    } else {
                        MethodUtils.myToast(mContext, "您拒绝了SD卡权限，无法保存二维码，请手动打开设置");
                    }
                });

    }

    @Override
    public int getItemCount() {
        // The row count is read straight from the list held by reference.
        return mList.size();
    }


    /**
     * Holder for agent rows; its six views are found once, when the row is inflated.
     */
    public static class AgenViewHolder extends RecyclerView.ViewHolder {
        private TextView code_detail;
        private Button code_download;
        private TextView code_number;
        private TextView code_batch_number;
        private TextView code_create_date;
        private TextView code_mch_name;

        public AgenViewHolder(@NonNull View itemView) {
            super(itemView);

            code_detail = itemView.findViewById(R.id.code_detail);
            code_download = itemView.findViewById(R.id.code_download);
            code_number = itemView.findViewById(R.id.code_number);
            code_batch_number = itemView.findViewById(R.id.code_batch_number);
            code_create_date = itemView.findViewById(R.id.code_create_date);
            code_mch_name = itemView.findViewById(R.id.code_mch_name);

        }
    }

    /**
     * Holder for merchant rows; it looks up code_download by the same id that AgenViewHolder uses,
     * in the merchant layout.
     */
    public static class MerchantViewHolder extends RecyclerView.ViewHolder {

        private Button code_download;
        private TextView code_number_merchant;
        private TextView code_date_merchant;

        public MerchantViewHolder(@NonNull View itemView) {
            super(itemView);

            code_download = itemView.findViewById(R.id.code_download);
            code_number_merchant = itemView.findViewById(R.id.code_number_merchant);
            code_date_merchant = itemView.findViewById(R.id.code_date_merchant);
        }
    }
}

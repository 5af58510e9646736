/*
 * Lists merchant entry sections with a completion state and sends a tap on any row to
 * InformationEntryActivity. onBindViewHolder branches on getStatus() of the bean at the position.
 * Completed rows get a blue "去修改" label and the done info lines, while incomplete rows get a red
 * "未完成" label and the incomplete info text instead. The name and the incomplete text are set in
 * both branches. The click intent carries no extras, so every row opens the same screen.
 */
package com.selvara.gzszb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gzszb.R;
import com.selvara.gzszb.entity.MerchantEntryListBean;
import com.selvara.gzszb.ui.activity.InformationEntryActivity;

import java.util.ArrayList;

public class MerchantInfoListAdapter extends RecyclerView.Adapter<MerchantInfoListAdapter.ViewHolder> {
    private Context mContext;

    private ArrayList<MerchantEntryListBean> mData;

    public MerchantInfoListAdapter(Context context, ArrayList<MerchantEntryListBean> mData) {
        this.mData = mData;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_merchant_info, parent, false);
        return new MerchantInfoListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean flag = false;
        // getStatus() true selects the completed look; the branch decides the label colour, the
        // label text and which info lines are visible.
        if (mData.get(position).getStatus()) {
            // 已完成
            holder.toNext.setTextColor(mContext.getResources().getColor(R.color.color_175BC0));
            holder.toNext.setText("去修改");
            holder.incomplete_infor.setVisibility(View.GONE);
            holder.done_infor_1.setVisibility(View.VISIBLE);
            holder.done_infor_2.setVisibility(View.VISIBLE);

            if (flag) {
                holder.done_infor_3.setVisibility(View.VISIBLE);
            }
        } else {
            // 未完成
            holder.toNext.setTextColor(mContext.getResources().getColor(R.color.color_ff0000));
            holder.toNext.setText("未完成");
            holder.incomplete_infor.setVisibility(View.VISIBLE);
            holder.done_infor_1.setVisibility(View.GONE);
            holder.done_infor_2.setVisibility(View.GONE);
            holder.done_infor_3.setVisibility(View.GONE);
        }
        // Set outside the status branch, so every row shows its description whatever its state.
        holder.name.setText(mData.get(position).getDescription());
        holder.incomplete_infor.setText(mData.get(position).getIncomplete_infor());
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // No row data goes into this intent, so the target screen cannot tell which row
                // was tapped.
                mContext.startActivity(new Intent(mContext, InformationEntryActivity.class));

            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Static, so it keeps no reference to the adapter; the six TextViews are looked up once when
     * the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView incomplete_infor;
        private final TextView toNext;
        private final TextView done_infor_1;
        private final TextView done_infor_2;
        private final TextView done_infor_3;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            incomplete_infor = (TextView) view.findViewById(R.id.incomplete_infor);
            toNext = (TextView) view.findViewById(R.id.toNext);
            done_infor_1 = (TextView) view.findViewById(R.id.done_infor_1);
            done_infor_2 = (TextView) view.findViewById(R.id.done_infor_2);
            done_infor_3 = (TextView) view.findViewById(R.id.done_infor_3);
        }
    }
}

/*
 * Shows a fixed member list: three rows, each with a name, a masked phone and a join text, are
 * held in a two-dimensional array and bound column by column into the row's three TextViews.
 * Nothing outside can change the rows, so the count is always three.
 */
package com.selvara.gzszb.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvara.gzszb.R;

/**
 * My members: the rows are built here, as the screen passes no data.
 */
public class MineVipAdapter extends RecyclerView.Adapter<MineVipAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Each inner array must hold three strings in the order name, phone, date text, because
     * onBindViewHolder reads indexes 0 to 2.
     */
    private String[][] mData = {
            {"张先生", "138****0001", "2021-05-20 加入"},
            {"李女士", "139****0002", "2021-05-18 加入"},
            {"王先生", "137****0003", "2021-05-11 加入"}
    };

    public MineVipAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses mContext for inflation and the parent only for layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_vip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.name.setText(mData[position][0]);
        viewHolder.phone.setText(mData[position][1]);
        viewHolder.date.setText(mData[position][2]);
    }

    @Override
    public int getItemCount() {
        // The row count is the number of inner arrays.
        return mData.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView phone;
        private TextView date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_mine_vip_name);
            phone = itemView.findViewById(R.id.item_mine_vip_phone);
            date = itemView.findViewById(R.id.item_mine_vip_date);
        }
    }
}

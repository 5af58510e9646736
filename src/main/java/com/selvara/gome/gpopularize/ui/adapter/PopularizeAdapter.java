/*
 * Binds a list of PopularizeListBean rows to item_popularize cards in a RecyclerView. The adapter
 * keeps the list reference it is given, not a copy, so the row count and contents follow whatever
 * the caller does to that list. PopularizeFragment clears and refills that same list, then creates
 * a new adapter. Each bind sets the title, count and time text and gives the check button its
 * click handler.
 */
package com.selvara.gome.gpopularize.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gpopularize.R;
import com.selvara.gome.gpopularize.entity.PopularizeListBean;

import java.util.ArrayList;

public class PopularizeAdapter extends RecyclerView.Adapter<PopularizeAdapter.ViewHolder> {

    private ArrayList<PopularizeListBean> mData;
    private Context mContext;

    /**
     * Holds the child views of one card so that binding does not repeat the findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView item_popularize_iv;
        private final TextView item_popularize_title;
        private final TextView item_popularize_date;
        private final TextView merchant_num;
        private Button check;

        public ViewHolder(View view) {
            super(view);

            item_popularize_iv = view.findViewById(R.id.item_popularize_iv);
            item_popularize_title = view.findViewById(R.id.item_popularize_title);
            item_popularize_date = view.findViewById(R.id.item_popularize_date);
            merchant_num = view.findViewById(R.id.merchant_num);
            check = view.findViewById(R.id.check);
        }
    }

    public PopularizeAdapter(Context context, ArrayList<PopularizeListBean> data) {
        mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_popularize, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind fills the row at position, so a recycled holder gets fresh text and a new
        // click listener in place of the old one.
        holder.item_popularize_title.setText(mData.get(position).title);
        holder.merchant_num.setText(mData.get(position).count);
        holder.item_popularize_date.setText(mData.get(position).time);
        holder.check.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The check button shows only a fixed toast using the context passed to the
                // constructor.
                MethodUtils.myToast(mContext, "此功能正在开发中。。。");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The shared list is read on every call, so it must not be null; an empty list shows no
        // rows.
        return mData.size();
    }


}

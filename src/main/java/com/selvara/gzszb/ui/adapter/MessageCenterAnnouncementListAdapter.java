/*
 * Shows announcements as rows of formatted creation time and summary, and opens
 * AnnouncementDetailsActivity for the tapped one. Binding reads the bean through
 * holder.getAdapterPosition(). The click handler uses the position captured at bind time, and both
 * index the same mData list. The detail intent carries the fixed type "公告" and the bean's id.
 */
package com.selvara.gzszb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvara.gome.gcommon.util.DateUtil;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.responsebean.AnnouncementResponseBean;
import com.selvara.gzszb.ui.activity.AnnouncementDetailsActivity;

import java.util.ArrayList;

public class MessageCenterAnnouncementListAdapter extends RecyclerView.Adapter<MessageCenterAnnouncementListAdapter.ViewHolder> {
    private Context mContext;

    private ArrayList<AnnouncementResponseBean> mData;

    public MessageCenterAnnouncementListAdapter(Context context, ArrayList<AnnouncementResponseBean> mData) {
        this.mData = mData;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_list_item, parent, false);
        return new MessageCenterAnnouncementListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Time and summary are written when not empty and cleared otherwise, so a recycled row
        // keeps no text of an earlier item.
        if (MethodUtils.isNotEmpty(mData.get(holder.getAdapterPosition()).created_time)) {
            // The raw created_time goes through DateUtil.formatAnnouncementDate for display, and
            // only when it is not empty.
            holder.time.setText(DateUtil.formatAnnouncementDate(mData.get(holder.getAdapterPosition()).created_time));
        } else {
            holder.time.setText("");
        }
        if (MethodUtils.isNotEmpty(mData.get(holder.getAdapterPosition()).summary)) {
            holder.description.setText(mData.get(holder.getAdapterPosition()).summary);
        } else {
            holder.description.setText("");
        }
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // position is fixed when the row is bound, so the list must still hold that index
                // when the row is tapped; the bean's id is what the detail screen receives.
                mContext.startActivity(new Intent(mContext, AnnouncementDetailsActivity.class).putExtra("type", "公告").putExtra("id", mData.get(position).id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holds the row's two TextViews, found once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView time;
        private final TextView description;

        public ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.time);
            description = (TextView) view.findViewById(R.id.description);
        }
    }
}

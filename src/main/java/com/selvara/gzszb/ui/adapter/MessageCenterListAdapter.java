/*
 * Lists system messages or system announcements as time and title rows, with the kind fixed by the
 * type given to the constructor. A tap on any row opens AnnouncementDetailsActivity with only a
 * "type" extra. That extra is "系统公告" when mType is 0 and "系统消息" for any other value. No item data
 * goes into the intent, so all rows of one adapter open the same kind of detail screen.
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
import com.selvara.gzszb.entity.MessageCenterListBean;
import com.selvara.gzszb.ui.activity.AnnouncementDetailsActivity;

import java.util.ArrayList;

public class MessageCenterListAdapter extends RecyclerView.Adapter<MessageCenterListAdapter.ViewHolder> {
    private Context mContext;

    private ArrayList<MessageCenterListBean> mData;
    /**
     * 0 selects the announcement label on tap; every other value selects the message label.
     */
    private int mType;

    public MessageCenterListAdapter(Context context, ArrayList<MessageCenterListBean> mData,int type) {
        this.mData = mData;
        this.mContext = context;
        mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.system_message_list_item, parent, false);
        return new MessageCenterListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Time and title are shown exactly as the bean's getters return them, with no formatting
        // or empty check.
        holder.time.setText(mData.get(position).getTime());
        holder.title.setText(mData.get(position).getTitle());
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Read at tap time, but mType is only set in the constructor, so one adapter
                // always sends the same label.
                if (mType ==0){
                    mContext.startActivity(new Intent(mContext, AnnouncementDetailsActivity.class).putExtra("type", "系统公告"));
                }else{
                    mContext.startActivity(new Intent(mContext, AnnouncementDetailsActivity.class).putExtra("type", "系统消息"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView time;
        private final TextView title;

        public ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.time);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}

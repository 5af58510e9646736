/*
 * Renders the home menu grid from HomePageMenuResponseBean items. Each bind loads resource_logo
 * into the icon through GlideUtil, with the round default drawable as both drawable arguments, and
 * writes menu_name into the label. Taps pass through NoDoubleClickListener before reaching
 * BaseCommonActivity.jump. The list is held by reference, so the caller must notify the adapter
 * after changing it.
 */
package com.selvara.gzszb.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.GlideUtil;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.responsebean.HomePageMenuResponseBean;

import java.util.ArrayList;

/**
 * Home menu grid: each cell shows the menu's icon and name, and a tap jumps by its jump_type to the
 * native page or H5 address in href.
 */
public class HomeAgentMenuListAdapter extends RecyclerView.Adapter<HomeAgentMenuListAdapter.ViewHolder> {

    private ArrayList<HomePageMenuResponseBean> mData;
    private Context mContext;

    public HomeAgentMenuListAdapter(Context context, ArrayList<HomePageMenuResponseBean> data) {
        this.mData = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false; RecyclerView attaches the
        // view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        HomePageMenuResponseBean bean = mData.get(position);
        GlideUtil.loadImageLoading(mContext, bean.resource_logo, viewHolder.icon, R.drawable.glide_round_default, R.drawable.glide_round_default);
        viewHolder.name.setText(bean.menu_name);
        // A new listener is set on every bind, replacing the one from the holder's previous
        // position.
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Reads the position at tap time, not the bound one, so a row that moved since
                // binding still opens the menu now shown in it.
                HomePageMenuResponseBean menu = mData.get(viewHolder.getAdapterPosition());
                // Every cell passes the same fixed string as jump's last argument.
                BaseCommonActivity.jump(mContext, menu.jump_type, menu.href, "menu");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_home_menu_icon);
            name = itemView.findViewById(R.id.item_home_menu_name);
        }
    }
}

/*
 * Lists the user's shops with a single-choice checkbox and switches to a shop when its row is
 * tapped. The constructor marks rows whose id equals GlobalConfig.b_id in map and sets
 * checkedPosition to them. map holds the checked positions, and after any check it holds one,
 * because a check clears it first. checkedPosition mirrors the map, with -1 meaning none, and
 * getCheckedPosition exposes it. A row tap saves that shop's info through UserProfileUpdateUtil,
 * checks its box and starts MainActivity.
 */
package com.selvara.gzszb.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.glogin.entity.response.BUserInfoResponse;
import com.selvara.gome.glogin.util.UserProfileUpdateUtil;
import com.selvara.gzszb.R;
import com.selvara.gzszb.ui.activity.MainActivity;
import com.selvara.gzszb.ui.activity.SwitchShopActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SwitchShopAdapter extends RecyclerView.Adapter<SwitchShopAdapter.ViewHolder> {
    private Activity mContext;

    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private int checkedPosition = -1;
    private boolean onBind;

    public int getCheckedPosition() {
        return checkedPosition;
    }

    private ArrayList<BUserInfoResponse> mData;

    public SwitchShopAdapter(Activity context, ArrayList<BUserInfoResponse> mData) {
        this.mData = mData;
        // The cast needs a SwitchShopActivity; any other Activity throws ClassCastException here.
        this.mContext = (SwitchShopActivity) context;

        // If several rows match b_id, each one goes into map and checkedPosition ends on the last
        // match.
        for (int i = 0; i < this.mData.size(); i++) {
            if (this.mData.get(i).id.equals(GlobalConfig.b_id)) {
                map.put(i, true);
                checkedPosition = i;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.switch_shop_list_item, parent, false);
        return new SwitchShopAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tip.setText(mData.get(holder.getAdapterPosition()).mch_name);
        holder.status.setText(mData.get(holder.getAdapterPosition()).role_name);

        // setChecked(true) fires the checkbox listener below, which makes this row the only
        // checked one and refreshes the list before MainActivity starts.
        holder.itemView.setOnClickListener(view -> {
            UserProfileUpdateUtil.saveBUserInfo(mData.get(position));
            holder.checkbox.setChecked(true);
            Intent intent = new Intent(mContext, MainActivity.class);
            mContext.startActivity(intent);
        });

        // Set before the bound state is applied, so the setChecked calls further down also go
        // through this listener.
        holder.checkbox.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            if (isCheck) {
                map.clear();
                map.put(position, isCheck);
                checkedPosition = position;
            } else {
                map.remove(position);
                // Unchecking a row that is not in map leaves map and checkedPosition unchanged.
                if (map.size() == 0) {
                    checkedPosition = -1;
                }
            }
            // Skipped while binding sets the box, since RecyclerView throws if notified during
            // layout; a user check runs with onBind false and refreshes every row so the other
            // boxes clear.
            if (!onBind) {
                notifyDataSetChanged();
            }
        });

        // onBind brackets the programmatic setChecked. Example: a recycled checked row rebound to
        // position 3 while map holds {1} gets setChecked(false), the listener's remove(3) finds
        // nothing, and map and checkedPosition stay at 1.
        onBind = true;

        if (map != null && map.containsKey(position)) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        onBind = false;

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView logo;
        private TextView tip;
        private TextView status;
        private CheckBox checkbox;

        public ViewHolder(View view) {
            super(view);

            logo = view.findViewById(R.id.logo);
            tip = view.findViewById(R.id.tip);
            status = view.findViewById(R.id.status);
            checkbox = view.findViewById(R.id.checkbox);
        }
    }
}

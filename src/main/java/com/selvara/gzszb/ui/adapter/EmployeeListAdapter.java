/*
 * Binds each TeamManagerListBean to one member row, writing name, role and phone into three
 * TextViews found once per holder. The adapter keeps the caller's list itself, not a copy, so
 * changes to that list show only after the caller notifies the adapter.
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
import com.selvara.gzszb.entity.TeamManagerListBean;

import java.util.ArrayList;

/**
 * Staff rows: name, role and phone.
 */
public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.ViewHolder> {

    private ArrayList<TeamManagerListBean> mData;
    private Context mContext;

    public EmployeeListAdapter(Context context, ArrayList<TeamManagerListBean> data) {
        this.mData = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with mContext rather than the parent's context, so the row takes that context's
        // theme.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_team_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Each field is read through its getter on every bind; a null value leaves the TextView
        // empty.
        viewHolder.name.setText(mData.get(position).getName());
        viewHolder.role.setText(mData.get(position).getRole());
        viewHolder.phone.setText(mData.get(position).getPhone());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView role;
        private TextView phone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once here and reused whenever RecyclerView rebinds the holder to
            // another position.
            name = itemView.findViewById(R.id.item_team_member_name);
            role = itemView.findViewById(R.id.item_team_member_role);
            phone = itemView.findViewById(R.id.item_team_member_phone);
        }
    }
}

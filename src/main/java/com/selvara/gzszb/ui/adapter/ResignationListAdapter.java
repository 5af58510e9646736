package com.selvara.gzszb.ui.adapter;

import android.content.Context;

import com.selvara.gzszb.entity.TeamManagerListBean;

import java.util.ArrayList;

/**
 * Former staff, in the same rows as the current staff.
 */
public class ResignationListAdapter extends EmployeeListAdapter {

    /**
     * Same rows and binding; the given list is shared, not copied.
     */
    public ResignationListAdapter(Context context, ArrayList<TeamManagerListBean> data) {
        super(context, data);
    }
}

package com.selvara.gzszb.ui.adapter;

import android.content.Context;

import com.selvara.gzszb.request.responsebean.HomePageMenuResponseBean;

import java.util.ArrayList;

/**
 * The merchant home page's menu grid, which works as the agent one does.
 */
public class HomeMerchantMenuListAdapter extends HomeAgentMenuListAdapter {

    /**
     * Adds nothing: binding, taps and the "menu" source all come from the agent grid.
     */
    public HomeMerchantMenuListAdapter(Context context, ArrayList<HomePageMenuResponseBean> data) {
        super(context, data);
    }
}

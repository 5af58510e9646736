/*
 * Pager adapter that makes one VoucherIssuingRecordFragment per name in its own list and uses each
 * name as that page's title.
 */
package com.selvara.gome.gpopularize.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvara.gome.gpopularize.ui.fragment.VoucherIssuingRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class VoucherRecordFragmentAdapter extends FragmentPagerAdapter {
    private List<String> names;

    public VoucherRecordFragmentAdapter(FragmentManager fm) {
        super(fm);
        names = new ArrayList<>();
    }


    public void setList(List<String> names) {
        // Clearing and then adding copies the caller's list, and notifyDataSetChanged tells the
        // pager that the page count may have changed.
        this.names.clear();
        this.names.addAll(names);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Every page is the same fragment class; only the "name" argument differs between pages.
        VoucherIssuingRecordFragment fragment = new VoucherIssuingRecordFragment();
        Bundle args = new Bundle();
        args.putString("name", names.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String name = names.get(position);
        if (name == null) {
            name = "";
        }
        // Longer titles are cut: a 20-character name becomes its first 15 characters plus "...",
        // 18 characters in all.
        if (name.length() > 15)
            name = name.substring(0, 15) + "...";
        return name;
    }


}

/*
 * Base dialog fragment whose subclasses supply a layout id and may override initView, which
 * receives the inflated root before onCreateView returns it.
 */
package com.selvara.gome.gcommon.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Describe: 对话框Fragment的父类，无标题，内容为getContentViewId()的布局
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No dialog exists when the fragment is embedded in a layout, so the title request is
        // skipped in that case.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getContentViewId(), container, false);
        initView(view);
        return view;
    }

    public abstract int getContentViewId();

    protected void initView(View view) {
    }
}

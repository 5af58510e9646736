/*
 * Stand-in for Android-PickerView's options picker (com.bigkoo.pickerview.view.OptionsPickerView):
 * a bottom sheet holding the caller's custom layout, with one wheel of the items put into the
 * layout's "optionspicker" container. returnData() reports the wheel's index.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog mDialog;
    private final NumberPicker mWheel;
    private final OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, int textSize) {
        mListener = listener;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(context).inflate(layoutRes, null);
        mWheel = new NumberPicker(context);
        mWheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mWheel.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        int container = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
        ((ViewGroup) content.findViewById(container)).addView(mWheel,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setContentView(content);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (customListener != null) {
            customListener.customLayout(content);
        }
    }

    public void setPicker(List<T> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels come only from String.valueOf here, while the library uses getPickerViewText
            // for items that implement its IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(0, labels.length - 1));
        mWheel.setDisplayedValues(labels);
        mWheel.setValue(0);
        mWheel.setWrapSelectorWheel(false);
    }

    /** Reports the item at the wheel to the select listener. */
    public void returnData() {
        // The library skips this call when no select listener is set, but this stub always makes
        // it, so a null listener throws.
        mListener.onOptionsSelect(mWheel.getValue(), 0, 0, null);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}

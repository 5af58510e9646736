/*
 * Stand-in for Android-PickerView's custom-layout hook (com.bigkoo.pickerview.listener.CustomListener),
 * called with the inflated custom layout when the picker is built.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}

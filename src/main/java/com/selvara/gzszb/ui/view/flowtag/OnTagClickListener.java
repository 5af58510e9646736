package com.selvara.gzszb.ui.view.flowtag;

import android.view.View;

/**
 * A tap on one tag of a FlowTagLayout.
 */
public interface OnTagClickListener {
    /**
     * Called with the tapped tag's view and its position in the layout.
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}

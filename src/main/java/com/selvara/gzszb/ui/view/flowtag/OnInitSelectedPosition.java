package com.selvara.gzszb.ui.view.flowtag;

/**
 * Implemented by a FlowTagLayout adapter whose tags start out selected.
 */
public interface OnInitSelectedPosition {
    /**
     * True when the tag at this position should start out selected.
     */
    boolean isSelectedPosition(int position);
}

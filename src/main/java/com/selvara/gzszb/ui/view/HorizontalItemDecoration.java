/*
 * Puts a gap of mSpace pixels before every item except the first in a horizontal list and paints
 * that gap with mPaint. getItemOffsets and onDraw both skip adapter position 0 and both use
 * mSpace, so the painted rect fills the reserved gap. Before setDrawable is called the paint keeps
 * its default colour.
 */
package com.selvara.gzszb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap between the cards of a horizontal list, filled with a colour.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalItemDecoration(Context context, int space) {
        mSpace = space;
    }

    /**
     * Changes both colour and width; the new width is used once offsets are collected again on the
     * next layout.
     */
    public void setDrawable(int color, int widthPx) {
        mPaint.setColor(color);
        mSpace = widthPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and views with no adapter position (-1) get no gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.set(mSpace, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) > 0) {
                // The rect spans the gap left of the child, at the child's own height.
                c.drawRect(child.getLeft() - mSpace, child.getTop(), child.getLeft(), child.getBottom(), mPaint);
            }
        }
    }
}

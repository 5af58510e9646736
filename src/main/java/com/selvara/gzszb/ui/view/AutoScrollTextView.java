/*
 * Cycles a TextView through a list of strings. startScroll posts mScroll on a main-thread Handler;
 * each run advances mIndex, shows that string with a short slide-up and reposts itself after 3 s
 * until stopScroll removes it. setList replaces the strings and resets the index, but neither
 * shows a string nor starts the cycle.
 */
package com.selvara.gzszb.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告跑马灯：逐条轮播列表中的文字，每条从下方滑入
 */
public class AutoScrollTextView extends AppCompatTextView {
    private static final long SCROLL_INTERVAL = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mList = new ArrayList<>();
    private int mIndex;
    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            if (mList.isEmpty()) {
                // An empty list ends the chain because nothing is reposted; startScroll must be
                // called again after new data.
                return;
            }
            // Wraps to the start; with 3 strings the index goes 1, 2, 0, 1, so starting from 0 the
            // first run shows index 1.
            mIndex = (mIndex + 1) % mList.size();
            setText(mList.get(mIndex));
            // Starts one view height lower and slides into place over 300 ms.
            TranslateAnimation slideIn = new TranslateAnimation(0, 0, getHeight(), 0);
            slideIn.setDuration(300);
            startAnimation(slideIn);
            mHandler.postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setList(List<String> list) {
        mList.clear();
        mList.addAll(list);
        // Only resets the index; the text already shown stays until the next run.
        mIndex = 0;
    }

    public void startScroll() {
        mHandler.removeCallbacks(mScroll);
        mHandler.postDelayed(mScroll, SCROLL_INTERVAL);
    }

    public void stopScroll() {
        mHandler.removeCallbacks(mScroll);
    }
}

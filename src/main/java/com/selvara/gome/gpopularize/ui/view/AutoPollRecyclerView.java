/*
 * Turns a RecyclerView into a self-moving horizontal strip. start() posts a task that shifts the
 * content every 16 ms until stop() clears the running flag and removes the task. Every scroll,
 * from the task or the user, re-runs fadeItems. Taps reach a GestureDetector through an item touch
 * listener that never intercepts, so normal dragging still works.
 */
package com.selvara.gome.gpopularize.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal list that scrolls by itself between start() and stop(). With setLoop() it goes back
 * to the first item after the last one; with setAlphaItem(true) items fade towards the edges. A
 * tap on an item reports its position to the selected listener.
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Delay between steps in milliseconds; with STEP 2 that is 2 px per 16 ms, about 125 px per
     * second.
     */
    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP = 2;
    private boolean running;
    private boolean loop;
    private boolean alphaItem;
    private OnItemSelectedListener onItemSelectedListener;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            // Guards against a run that was already dequeued when stop() ran.
            if (!running) {
                return;
            }
            // At the right end without loop nothing scrolls, but the task keeps reposting, so
            // scrolling resumes if more content arrives or the user drags back.
            if (canScrollHorizontally(1)) {
                scrollBy(STEP, 0);
            } else if (loop) {
                scrollToPosition(0);
            }
            postDelayed(this, TIME_AUTO_POLL);
        }
    };

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public AutoPollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getChildAdapterPosition(child));
                }
                // The return value only matters to the detector; the interceptor below ignores it.
                return child != null;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                // Never intercepting lets taps and drags still reach the children and the list's
                // own scrolling.
                return false;
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                fadeItems();
            }
        });
    }

    public void setLoop() {
        loop = true;
    }

    public void setAlphaItem(boolean alphaItem) {
        this.alphaItem = alphaItem;
        // Applied at once so visible items change without waiting for the next scroll.
        fadeItems();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void start() {
        if (running) {
            // Removes the pending task first, so two chains never run at once.
            stop();
        }
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    private void fadeItems() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: width 400 gives centre 200; a child centred at 60 is 140 away, alpha 1 -
            // 140/200 * 0.7 = 0.51; at the edge it bottoms out at 0.3.
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            // With fading off, or before layout while the width is 0, every child is reset to
            // fully opaque.
            child.setAlpha(alphaItem && center > 0 ? Math.max(0.3f, 1 - distance / center * 0.7f) : 1f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}

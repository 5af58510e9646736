/*
 * Extends LineChart so a clearly horizontal drag stops the parent view from taking over the touch
 * gesture, while the chart still receives every event.
 */
package com.selvara.gzszb.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

public class MyLineChart extends LineChart {
    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    PointF downPoint = new PointF();
    /**
     * 按下点与移动点的坐标
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //下面这种写法可以已通过，但是在曲线所在屏幕右边需要左右缓滑的时候，必须要先滑入主要区域触发了条件之后，这样就有了阻碍。需要剔除干扰，划清区域

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference the move check measures against for the rest
                // of the gesture.
                downPoint.set(event.getX(), event.getY());
                x1 = event.getX();
                y1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //这个判断的时候 只是指左右的滑动的距离因为上下还是用不影响后面的滑动效果
                //横向移动超过50时禁止父View拦截事件
                x2 = event.getX();
                y2 = event.getY();
                    // The test is on horizontal distance only: a down at x=100 then a move to
                    // x=160 gives 60, over 50, so the parent stops intercepting, and Android
                    // clears that request again on the next down.
                    if (((x1 - x2) > 50) || ((x2 - x1) > 50)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

            case MotionEvent.ACTION_UP:
                break;

        }


        // Every event still reaches LineChart, so its own dragging and highlighting keep working.
        return  super.onTouchEvent(event);

    }
}

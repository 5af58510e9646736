/*
 * Stand-in for MPAndroidChart's line chart (com.github.mikephil.charting.charts.LineChart), which
 * no registry serves. It draws the data set's line over a left y axis (formatted labels, dashed
 * grid) and a bottom x axis (formatted labels, optionally rotated), animates in, and on touch
 * highlights the nearest entry with a line, a dot and the marker.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class LineChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private Description mDescription = new Description();
    private LineData mData;
    private IMarker mMarker;
    private Highlight mHighlight;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private boolean mDragEnabled = true;
    private boolean mTouchEnabled = true;
    private boolean mScaleEnabled = true;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    /** Replaces the data and redraws; the highlight goes with the old data. */
    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** null, or an empty array, clears the highlight; otherwise the first one is shown. */
    public void highlightValues(Highlight[] highs) {
        mHighlight = highs == null || highs.length == 0 ? null : highs[0];
        if (mHighlight != null && mMarker != null) {
            mMarker.refreshContent(dataSet().getEntryForIndex(mHighlight.getEntryIndex()), mHighlight);
        }
        invalidate();
    }

    public Highlight getHighlight() {
        return mHighlight;
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, true);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, false);
    }

    private void animate(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    mPhaseX = (Float) animation.getAnimatedValue();
                } else {
                    mPhaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Only the first data set is ever drawn or touched here, while MPAndroidChart draws every data
     * set.
     */
    private LineDataSet dataSet() {
        return mData == null || mData.getDataSetCount() == 0 ? null : mData.getDataSetByIndex(0);
    }

    private boolean hasEntries() {
        return dataSet() != null && dataSet().getEntryCount() > 0;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Axis ranges from the entries and the content area left after the labels. */
    private void computeLayout() {
        LineDataSet set = dataSet();
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        // The y range here always takes in zero, ignores the left axis minimum and gets 10%
        // headroom only on top. The library fits the range to the data with space at both ends and
        // honours the axis minimum.
        mYMin = 0f;
        mYMax = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
        if (mXAxis.axisMinimum != null) {
            mXMin = mXAxis.axisMinimum;
        }
        if (mXMax <= mXMin) {
            mXMax = mXMin + mXAxis.granularity;
        }
        mYMax = mYMax <= mYMin ? mYMin + 1 : mYMin + (mYMax - mYMin) * 1.1f;
        mPaint.setTextSize(dp(10));
        float labelWidth = 0;
        for (float value : yLabelValues()) {
            labelWidth = Math.max(labelWidth, mPaint.measureText(mAxisLeft.getFormattedLabel(value)));
        }
        float xLabelHeight = dp(14);
        if (mXAxis.labelRotationAngle != 0) {
            float longest = 0;
            for (float value : xLabelValues()) {
                longest = Math.max(longest, mPaint.measureText(mXAxis.getFormattedLabel(value)));
            }
            xLabelHeight += longest * Math.abs((float) Math.sin(Math.toRadians(mXAxis.labelRotationAngle)));
        }
        float legendHeight = mLegend.form == Legend.LegendForm.NONE ? 0 : dp(mLegend.textSize + 6);
        mContent.set(getPaddingLeft() + labelWidth + dp(8), getPaddingTop() + dp(8),
                getWidth() - getPaddingRight() - dp(12), getHeight() - getPaddingBottom() - xLabelHeight - legendHeight);
    }

    private float[] yLabelValues() {
        int n = Math.max(2, mAxisLeft.labelCount);
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            // Y labels are always spread evenly, as if forced, while the library picks rounded
            // intervals unless setLabelCount forces the count.
            values[i] = mYMin + (mYMax - mYMin) * i / (n - 1);
        }
        return values;
    }

    private float[] xLabelValues() {
        if (mXAxis.forceLabels) {
            int n = Math.max(2, mXAxis.labelCount);
            float[] values = new float[n];
            for (int i = 0; i < n; i++) {
                values[i] = mXMin + (mXMax - mXMin) * i / (n - 1);
            }
            return values;
        }
        // Unforced x labels are one per entry here, whatever the label count and granularity,
        // while the library derives an interval from them.
        LineDataSet set = dataSet();
        float[] values = new float[set.getEntryCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = set.getEntryForIndex(i).getX();
        }
        return values;
    }

    private float px(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float py(float y) {
        float scaled = mYMin + (y - mYMin) * mPhaseY;
        return mContent.bottom - (scaled - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the library paints its no-data text, but this stub leaves the view blank.
        if (!hasEntries()) {
            return;
        }
        computeLayout();
        LineDataSet set = dataSet();
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(mContent, mPaint);
        }
        // The right axis and the description are never drawn, though the library draws both by
        // default.
        drawYAxis(canvas);
        drawXAxis(canvas);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFF000000);
            canvas.drawRect(mContent, mPaint);
        }

        int shown = Math.max(1, Math.round(set.getEntryCount() * mPhaseX));
        Path line = new Path();
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                line.moveTo(px(e.getX()), py(e.getY()));
            } else {
                line.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        // Without a fill drawable nothing is filled here, while the library then fills with the
        // data set's fill colour.
        if (set.drawFilled && set.fillDrawable != null) {
            Path fill = new Path(line);
            fill.lineTo(px(set.getEntryForIndex(shown - 1).getX()), mContent.bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), mContent.bottom);
            fill.close();
            int saved = canvas.save();
            canvas.clipPath(fill);
            set.fillDrawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
            set.fillDrawable.draw(canvas);
            canvas.restoreToCount(saved);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.color);
        mPaint.setStrokeWidth(dp(set.lineWidth));
        canvas.drawPath(line, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            if (set.drawCircles) {
                mPaint.setColor(set.circleColor);
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.circleRadius), mPaint);
                if (set.drawCircleHole) {
                    mPaint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.circleRadius) / 2, mPaint);
                }
            }
            if (set.drawValues) {
                mPaint.setColor(set.color);
                mPaint.setTextSize(dp(set.valueTextSize));
                canvas.drawText(String.valueOf(e.getY()), px(e.getX()), py(e.getY()) - dp(4), mPaint);
            }
        }
        if (mLegend.form != Legend.LegendForm.NONE && set.getLabel() != null && set.getLabel().length() > 0) {
            float size = dp(mLegend.textSize);
            mPaint.setColor(set.color);
            canvas.drawRect(getPaddingLeft(), getHeight() - size, getPaddingLeft() + size * 0.8f, getHeight() - size * 0.2f, mPaint);
            mPaint.setTextSize(size);
            mPaint.setColor(0xFF000000);
            canvas.drawText(set.getLabel(), getPaddingLeft() + size, getHeight() - size * 0.2f, mPaint);
        }

        if (mHighlight != null && mHighlight.getEntryIndex() < set.getEntryCount()) {
            Entry e = set.getEntryForIndex(mHighlight.getEntryIndex());
            float x = px(e.getX());
            float y = py(e.getY());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.highLightColor);
            mPaint.setStrokeWidth(dp(set.highlightLineWidth));
            // Only the vertical highlight line is drawn, while the library by default adds a
            // horizontal one too.
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.highLightDotColor);
            canvas.drawCircle(x, y, dp(4), mPaint);
            if (mMarker != null) {
                mMarker.draw(canvas, x, y);
            }
        }
    }

    private void drawYAxis(Canvas canvas) {
        if (!mAxisLeft.enabled) {
            return;
        }
        mPaint.setTextSize(dp(10));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (float value : yLabelValues()) {
            float y = mContent.bottom - (value - mYMin) / (mYMax - mYMin) * mContent.height();
            if (mAxisLeft.drawGridLines) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(0.5f));
                mPaint.setColor(mAxisLeft.gridColor);
                mPaint.setPathEffect(mAxisLeft.gridDash == null ? null
                        : new DashPathEffect(new float[]{mAxisLeft.gridDash[0], mAxisLeft.gridDash[1]}, mAxisLeft.gridDash[2]));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                mPaint.setPathEffect(null);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mAxisLeft.textColor);
            canvas.drawText(mAxisLeft.getFormattedLabel(value), mContent.left - dp(4), y + dp(3), mPaint);
        }
        if (mAxisLeft.drawAxisLine) {
            mPaint.setColor(0xFF888888);
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.enabled) {
            return;
        }
        mPaint.setTextSize(dp(10));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(mXAxis.labelRotationAngle != 0 ? Paint.Align.RIGHT : Paint.Align.CENTER);
        for (float value : xLabelValues()) {
            float x = px(value);
            if (mXAxis.drawGridLines) {
                mPaint.setColor(mXAxis.gridColor);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            mPaint.setColor(mXAxis.textColor);
            // Labels always sit below the content here, while the library's x axis defaults to the
            // top.
            float y = mContent.bottom + dp(12);
            int saved = canvas.save();
            canvas.rotate(-mXAxis.labelRotationAngle, x, y);
            canvas.drawText(mXAxis.getFormattedLabel(value), x, y, mPaint);
            canvas.restoreToCount(saved);
        }
        if (mXAxis.drawAxisLine) {
            mPaint.setColor(0xFF888888);
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** A touch or a drag highlights the entry nearest to the finger. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasEntries()) {
            return false;
        }
        int action = event.getActionMasked();
        // Pinch zoom and panning are absent: the scale-enabled flag is stored but unused, and a
        // drag only moves the highlight.
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && mDragEnabled)) {
            computeLayout();
            LineDataSet set = dataSet();
            int nearest = 0;
            for (int i = 1; i < set.getEntryCount(); i++) {
                if (Math.abs(px(set.getEntryForIndex(i).getX()) - event.getX())
                        < Math.abs(px(set.getEntryForIndex(nearest).getX()) - event.getX())) {
                    nearest = i;
                }
            }
            Entry e = set.getEntryForIndex(nearest);
            highlightValues(new Highlight[]{new Highlight(e.getX(), e.getY(), nearest)});
        }
        return true;
    }
}

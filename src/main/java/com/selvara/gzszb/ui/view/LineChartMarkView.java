/*
 * Builds the MPAndroidChart marker that appears over a highlighted point, showing the x value
 * through the given axis formatter and the raw y value. The chart calls refreshContent for each
 * highlight and getOffset to place the marker above the point.
 */
package com.selvara.gzszb.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvara.gzszb.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker shown over a highlighted chart point. markState picks the dot colour: 0 is orange, 1 is
 * blue, any other value keeps the layout's default image.
 */
public class LineChartMarkView extends MarkerView {

    private TextView tvDate;
    private TextView tvValue;
    private ImageView dot;


    private IAxisValueFormatter xAxisValueFormatter;//自定义X轴

    private int markState;
    public LineChartMarkView (Context context, IAxisValueFormatter xAxisValueFormatter, int markState) {
        super(context, R.layout.layout_markview);

        this.xAxisValueFormatter = xAxisValueFormatter;
        this.markState = markState;

        tvDate = (TextView) findViewById(R.id.tv_date);
        tvValue = (TextView) findViewById(R.id.tv_value);
        dot = (ImageView) findViewById(R.id.dot1);

        switch (markState){
            case 0:
                dot.setImageResource(R.drawable.line_chart_markview_orange_dot);
                break;
            case 1:
                dot.setImageResource(R.drawable.line_chart_markview_blue_dot);
                break;
            default:
                break;
        }

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The axis argument is passed as null, so the formatter given to the constructor must
        // produce its label from the x value alone.
        tvDate.setText(xAxisValueFormatter.getFormattedValue(e.getX(),null));
        // Float concatenation prints the value as is, so 12.5f shows "12.5" and 3f shows "3.0".
        tvValue.setText(e.getY() + "");
        // MarkerView's own refreshContent measures and lays out the view, so calling it after
        // setting both texts sizes the marker to the new text.
        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {
        // The left edge sits on the point, and the marker moves up by its height less 8 px; a 60
        // px tall marker spans from 52 px above the point to 8 px below it.
        return new MPPointF(0, -getHeight() + 8);
    }
}

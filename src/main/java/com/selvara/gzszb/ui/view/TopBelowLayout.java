/*
 * Builds a block with a count text above a title text, both read as strings from the
 * Toptitle_belowcon attributes when the view is built and changeable later through setCount and
 * setTitle.
 */
package com.selvara.gzszb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.gzszb.R;

public class TopBelowLayout extends RelativeLayout {

    String mtitle;
    String mCount;

    public TopBelowLayout(Context context) {
        this(context, null);
    }

    public TopBelowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TopBelowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Toptitle_belowcon);
            if (typedArray != null) {
                // A missing attribute gives null.
                mtitle = typedArray.getString(R.styleable.Toptitle_belowcon_below_title);
                // The count is read as a string, so it shows exactly as written, for example
                // "12.00", with no number formatting.
                mCount = typedArray.getString(R.styleable.Toptitle_belowcon_top_count);
                typedArray.recycle();
            }
        }
        // Runs after the attributes are read, so both strings are set before initView shows them;
        // a missing attribute leaves its text empty.
        initView();
    }

    /**
     * Declared after the constructors but set in initView, so setTitle and setCount work only once
     * construction has finished.
     */
    private TextView topCountTv;
    private TextView belowTietleTv;

    private void initView() {
        inflate(getContext(), R.layout.item_top_below_layout, this);

        topCountTv = findViewById(R.id.item_waller_wallet_count);
        belowTietleTv = findViewById(R.id.item_waller_wallet_title);

        setCount(mCount);
        setTitle(mtitle);
    }

    public void setTitle(String title) {
        belowTietleTv.setText(title);
    }

    public void setCount(String count) {
        topCountTv.setText(count);
    }
}

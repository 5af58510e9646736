/*
 * Title bar that inflates its own layout into itself and keeps references to the left button area
 * and its image, the title text, and the right button area and its text. Every setter returns the
 * bar so that calls can be chained, as in setTitle followed by setLeftLayoutClickListener.
 */
package com.selvara.gome.gcommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.gome.gcommon.R;

/**
 * Describe: 标题栏，左侧图片按钮、中间标题、右侧文字按钮
 */
public class TitleBar extends RelativeLayout {
    private RelativeLayout mLeftLayout;
    private ImageView mLeftImage;
    private TextView mTitleView;
    private RelativeLayout mRightLayout;
    private TextView mRightTitle;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root adds the layout's views as children, so the lookups
        // below must come after it.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this);
        mLeftLayout = findViewById(R.id.title_bar_left_layout);
        mLeftImage = findViewById(R.id.title_bar_left_image);
        mTitleView = findViewById(R.id.title_bar_title);
        mRightLayout = findViewById(R.id.title_bar_right_layout);
        mRightTitle = findViewById(R.id.title_bar_right_title);
    }

    public TitleBar setTitle(String title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
        return this;
    }

    public TitleBar setLeftLayoutClickListener(OnClickListener listener) {
        mLeftLayout.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightTitle(String title) {
        mRightTitle.setText(title);
        return this;
    }

    public TitleBar setRightLayoutClickListener(OnClickListener listener) {
        mRightLayout.setOnClickListener(listener);
        return this;
    }

    /**
     * Takes a View visibility constant such as View.GONE. The left area has no such setter, but
     * getLeftLayout exposes it.
     */
    public TitleBar setRightLayoutVisibility(int visibility) {
        mRightLayout.setVisibility(visibility);
        return this;
    }

    public View getLeftLayout() {
        return mLeftLayout;
    }
}

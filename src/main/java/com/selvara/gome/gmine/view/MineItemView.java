/*
 * A RelativeLayout row that inflates item_mine_menu into itself and shows an icon, a title and an
 * optional content line. The three-argument constructor reads the XML attributes once into mtitle,
 * leftIcon and content. initView then passes those values to the child views through the public
 * setters. Later setter calls change the child views directly, and the three fields keep only the
 * values read from XML.
 */
package com.selvara.gome.gmine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.gome.gmine.R;

public class MineItemView extends RelativeLayout {

    private String mtitle;
    private int leftIcon;
    private String content;

    private TextView textView, contentTv;
    private ImageView imageView;

    /**
     * 内容为空时隐藏
     * @param content
     */
    public void setContent(String content){
        // TextUtils.isEmpty treats both null and "" as empty, so a missing item_content attribute
        // hides the content view instead of showing it blank.
        if (TextUtils.isEmpty(content)){
            contentTv.setVisibility(GONE);
        }else {
            contentTv.setVisibility(VISIBLE);
            contentTv.setText(content);
        }
    }

    public void setMtitle(String title) {
        textView.setText(title);
    }

    public void setLeftIcon(int localImage) {
        imageView.setImageResource(localImage);
    }

    public MineItemView(Context context) {
        this(context, null);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // The array is read only for the MineItemView styleable set and is recycled right
            // after reading, as TypedArray instances are pooled.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineItemView);
            if (typedArray != null) {
                mtitle = typedArray.getString(R.styleable.MineItemView_title);
                // If left_icon is missing, the default drawable from the common module is used;
                // with no attrs at all, leftIcon stays 0.
                leftIcon = typedArray.getResourceId(R.styleable.MineItemView_left_icon, com.selvara.gome.gcommon.R.drawable.glide_round_default);
                content = typedArray.getString(R.styleable.MineItemView_item_content);
                typedArray.recycle();
            }
        }
        // This call has to come after the attributes are read, because initView hands the three
        // fields to the setters.
        initView();
    }


    // 初始化
    private void initView() {
        // Inflating with this view as the root attaches the layout as children, so the
        // findViewById calls below search that inflated tree.
        View.inflate(getContext(), R.layout.item_mine_menu, this);
        textView = findViewById(R.id.mine_item_title);
        imageView = findViewById(R.id.mine_item_icon);
        contentTv = findViewById(R.id.mine_item_content);
        setMtitle(mtitle);
        setLeftIcon(leftIcon);
        setContent(content);
    }
}

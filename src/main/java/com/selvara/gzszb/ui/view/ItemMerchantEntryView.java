/*
 * Shows a row whose single text view gets its title from the XML attribute at construction, or
 * later from setmTitle.
 */
package com.selvara.gzszb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.gzszb.R;

/**
 * Row that shows one title, read from the entry_title attribute.
 */
public class ItemMerchantEntryView extends RelativeLayout {
    private TextView textView;

    private String mTitle;

    /**
     * Writes only to the text view and leaves mTitle holding the XML value; it works only after
     * construction, because textView is set in initView.
     */
    public void setmTitle(String mTitle) {
        textView.setText(mTitle);
    }
    public ItemMerchantEntryView(Context context) {
        this(context,null);
    }
    public ItemMerchantEntryView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public ItemMerchantEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ItemMerchantEntryView);
            if (typedArray != null){
                // A missing attribute gives null, which shows as empty text.
                mTitle = typedArray.getString(R.styleable.ItemMerchantEntryView_entry_title);
                typedArray.recycle();
            }
        }
        // Runs after the attributes are read, so the XML title is already in mTitle when it is
        // shown.
        initView();
    }
    private void initView(){
        // Passing this as the root attaches the layout's children directly to this RelativeLayout.
        inflate(getContext(), R.layout.item_merchant_entry_view,this);
        textView = findViewById(R.id.item_merchat_tv);
        setmTitle(mTitle);
    }
}

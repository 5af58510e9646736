/*
 * Builds a tag label that inflates a text view and an icon image into itself and fills them from
 * the tag_text and tag_icon attributes. setTagtext and setIcon are the only way to change either
 * after construction.
 */
package com.selvara.gzszb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.gzszb.R;

/**
 * Tag label with the tag_icon flag (false by default) and the tag_text text.
 */
public class TagTextView extends RelativeLayout {
    private TextView tagTextView;

    String tag;
    /**
     * Read from XML and applied to iconImg when the view is built.
     */
    boolean icon;
    private ImageView iconImg;

    public TagTextView(Context context) {
        this(context,null);
    }
    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TagTextView);
            if (typedArray != null){
                // With the attribute absent, icon stays false and the icon starts hidden.
                icon = typedArray.getBoolean(R.styleable.TagTextView_tag_icon,false);
                tag = typedArray.getString(R.styleable.TagTextView_tag_text);
                typedArray.recycle();
            }
        }
        // Runs after the attributes are read so that tag and icon are set before initView applies
        // them.
        initView();
    }
    private void initView(){
        inflate(getContext(), R.layout.item_tag_view, this);
        tagTextView = findViewById(R.id.item_tag_content);
        iconImg = findViewById(R.id.item_tag_icon);
        setTagtext(tag);
        setIcon(icon);
    }
    /**
     * Changes only the text view and leaves the tag field at the XML value; it needs construction
     * to have finished, since tagTextView is set in initView.
     */
    public void setTagtext(String text){
        tagTextView.setText(text);
    }
    public void setIcon(boolean isVisible) {
        if (isVisible){
            iconImg.setVisibility(VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
            iconImg.setVisibility(GONE);
        }
    }
}

/*
 * Runs a two-step merchant entry picker on one screen: page 0 lists three merchant categories,
 * page 1 lists three merchant natures, and pageShow records which layout is visible. Tapping any
 * category moves to page 1, and tapping any nature opens MerchantInfoActivity with a bare Intent.
 * switchPageShow swaps the layouts, the title and the title-bar back action together.
 * dispatchKeyEvent sends the hardware back key on page 1 to page 0, so both back paths agree.
 */
package com.selvara.gzszb.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gzszb.R;
import com.selvara.gzszb.ui.view.ItemMerchantEntryView;

public class HomeMerchantEntryActivity extends BaseCommonActivity implements View.OnClickListener {
    private TitleBar mTitlebar;

    private LinearLayout merchant_entry_type_layout;
    private LinearLayout merchant_entry_nature_layout;

    private ItemMerchantEntryView merchant_entry_type_shequ;
    private ItemMerchantEntryView merchant_entry_type_pinpai;
    private ItemMerchantEntryView merchant_entry_type_pingtai;

    private ItemMerchantEntryView merchant_entry_nature_xiaowei;
    private ItemMerchantEntryView merchant_entry_nature_qiye;
    private ItemMerchantEntryView merchant_entry_nature_geti;

    /**
     * 0 shows the category layout and 1 shows the nature layout; only switchPageShow changes this
     * value.
     */
    private int pageShow = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_merchant_entry;
    }

    @Override
    protected void initView() {
        mTitlebar = findViewById(R.id.title_bar_view);
        mTitlebar.setLeftImageResource(R.drawable.common_return);



        merchant_entry_type_layout = findViewById(R.id.merchant_entry_type_layout);
        merchant_entry_nature_layout = findViewById(R.id.merchant_entry_nature_layout);

        merchant_entry_type_shequ = findViewById(R.id.merchant_entry_type_shequ);
        merchant_entry_type_pinpai = findViewById(R.id.merchant_entry_type_pinpai);
        merchant_entry_type_pingtai = findViewById(R.id.merchant_entry_type_pingtai);

        merchant_entry_nature_xiaowei = findViewById(R.id.merchant_entry_nature_xiaowei);
        merchant_entry_nature_qiye = findViewById(R.id.merchant_entry_nature_qiye);
        merchant_entry_nature_geti = findViewById(R.id.merchant_entry_nature_geti);

        merchant_entry_type_shequ.setOnClickListener(this);
        merchant_entry_type_pinpai.setOnClickListener(this);
        merchant_entry_type_pingtai.setOnClickListener(this);

        merchant_entry_nature_xiaowei.setOnClickListener(this);
        merchant_entry_nature_qiye.setOnClickListener(this);
        merchant_entry_nature_geti.setOnClickListener(this);
        // Puts the screen on page 0 before any tap, and this call is also what first installs the
        // title bar's back listener.
        switchPageShow(0);

    }

    @Override
    protected void initData() {


    }

    /**
     * The left listener is replaced on every switch, so the same button finishes the activity on
     * page 0 and returns to page 0 from page 1. A value other than 0 or 1 is stored but changes no
     * view.
     */
    private void switchPageShow(int page) {
        pageShow = page;
        switch (pageShow) {
            case 0:
                mTitlebar.setTitle("商户类别");
                merchant_entry_type_layout.setVisibility(View.VISIBLE);
                merchant_entry_nature_layout.setVisibility(View.GONE);
                mTitlebar.setLeftLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case 1:
                mTitlebar.setTitle("商户性质");
                merchant_entry_type_layout.setVisibility(View.GONE);
                merchant_entry_nature_layout.setVisibility(View.VISIBLE);
                mTitlebar.setLeftLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchPageShow(0);
                    }
                });
                break;
        }
    }



    @Override
    public void onClick(View v) {
        // The three category ids share one branch and the three nature ids share another, so which
        // item was tapped is not kept.
        switch (v.getId()) {
            case R.id.merchant_entry_type_shequ:
            case R.id.merchant_entry_type_pinpai:
            case R.id.merchant_entry_type_pingtai:
                switchPageShow(1);
                break;

            case R.id.merchant_entry_nature_xiaowei:
            case R.id.merchant_entry_nature_qiye:
            case R.id.merchant_entry_nature_geti:
                Intent intent = new Intent(this, MerchantInfoActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key code is checked without looking at the event action, so on page 1 any back-key
        // event returns to page 0 and is consumed here. On page 0 the event goes to the default
        // handling, which can close the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//点击返回键
            if (pageShow == 1) {
                switchPageShow(0);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}

/*
 * Shows a screen for issuing coupons, with five basic-template images, an entry for all collection
 * templates, and a horizontal list of collection templates. The list is filled from seven entries
 * built in code, not from a request. initData fills it after initView has found the views it uses.
 */
package com.selvara.gzszb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.responsebean.CouponTemplateListResponseBean;
import com.selvara.gzszb.ui.adapter.CollectionTemplateListAdapter;
import com.selvara.gzszb.ui.view.HorizontalItemDecoration;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class IssueCouponActivity extends BaseCommonActivity {

    private LinearLayout issue_coupon_return;
    private TextView collection_template_list_title,all_collection_template;
    private TextView basic_template_list_title;
    private LinearLayout toAllCollectionTemplate;
    private RecyclerView collection_template_list_recycler;
    /**
     * Backing list handed to the adapter; getCouponTemplateList clears and refills it.
     */
    private ArrayList<CouponTemplateListResponseBean> collectionTemplateList=new ArrayList<>();
    private ImageView basic_template_5,basic_template_4,basic_template_3,basic_template_2,basic_template_1;

    /**
     * Overrides the base class's status bar hook to colour the bar with color_377BFF.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_377BFF), 0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_issue_coupon;
    }

    @Override
    protected void initView() {
        collection_template_list_title=findViewById(R.id.collection_template_list_title);
        basic_template_list_title=findViewById(R.id.basic_template_list_title);
        toAllCollectionTemplate=findViewById(R.id.toAllCollectionTemplate);
        all_collection_template=findViewById(R.id.all_collection_template);

        collection_template_list_recycler=findViewById(R.id.collection_template_list_recycler);

        basic_template_5=findViewById(R.id.basic_template_5);
        basic_template_4=findViewById(R.id.basic_template_4);
        basic_template_3=findViewById(R.id.basic_template_3);
        basic_template_2=findViewById(R.id.basic_template_2);
        basic_template_1=findViewById(R.id.basic_template_1);

        issue_coupon_return=findViewById(R.id.issue_coupon_return);
        issue_coupon_return.setOnClickListener(view -> finish());

        basic_template_1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ;
            }
        });

        basic_template_2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ;
            }
        });

        basic_template_3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ;
            }
        });

        basic_template_4.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ;
            }
        });

        basic_template_5.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ;
            }
        });

        toAllCollectionTemplate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ;
            }
        });

    }

    @Override
    protected void initData() {
        // Needs collection_template_list_recycler, which initView finds, so it depends on initView
        // having run first.
        getCouponTemplateList();
    }

    /**
     * Builds the template entries, then sets up the horizontal list and its adapter.
     */
    private void getCouponTemplateList(){
        // Clearing first stops a repeated call from listing the entries twice.
        collectionTemplateList.clear();
        CouponTemplateListResponseBean template1 = new CouponTemplateListResponseBean("", "模板1", "模板的描述不可描述", "0");
        CouponTemplateListResponseBean template2 = new CouponTemplateListResponseBean("", "模板2", "模板的描述不可描述", "1");
        CouponTemplateListResponseBean template3 = new CouponTemplateListResponseBean("", "模板3", "模板的描述不可描述", "2");
        CouponTemplateListResponseBean template4 = new CouponTemplateListResponseBean("", "模板4", "模板的描述不可描述", "3");
        CouponTemplateListResponseBean template5 = new CouponTemplateListResponseBean("", "模板5", "模板的描述不可描述", "4");
        CouponTemplateListResponseBean template6 = new CouponTemplateListResponseBean("", "模板6", "模板的描述不可描述", "5");
        CouponTemplateListResponseBean template7 = new CouponTemplateListResponseBean("", "模板7", "模板的描述不可描述", "6");

        // The order the entries are added in is the order the list shows them.
        collectionTemplateList.add(template1);
        collectionTemplateList.add(template2);
        collectionTemplateList.add(template3);
        collectionTemplateList.add(template4);
        collectionTemplateList.add(template5);
        collectionTemplateList.add(template6);
        collectionTemplateList.add(template7);

        // Lays the entries out in a single row from left to right, not reversed.
        collection_template_list_recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(this, 0);
        itemDecoration.setDrawable(getResources().getColor(R.color.white),10);
        collection_template_list_recycler.addItemDecoration(itemDecoration);


        // The adapter receives the same list object, so it shows the entries added above.
        CollectionTemplateListAdapter adapter=new CollectionTemplateListAdapter(this,collectionTemplateList);
        collection_template_list_recycler.setAdapter(adapter);

    }
}

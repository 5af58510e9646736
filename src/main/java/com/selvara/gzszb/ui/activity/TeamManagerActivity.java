/*
 * Shows a team in two tabs, current staff and resigned staff, each backed by its own vertical
 * RecyclerView, plus an add button that opens AddEmployeeActivity. initView finds the views and
 * wires the title bar, the tab listener and the add button. The tab listener switches which
 * recycler is visible and whether the add button shows. initData then calls getInfo, which fills
 * both field lists with fixed entries and attaches one adapter to each recycler.
 */
package com.selvara.gzszb.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gzszb.R;
import com.selvara.gzszb.entity.TeamManagerListBean;
import com.selvara.gzszb.ui.adapter.EmployeeListAdapter;
import com.selvara.gzszb.ui.adapter.ResignationListAdapter;

import java.util.ArrayList;

public class TeamManagerActivity extends BaseCommonActivity {

    private TitleBar mTitlebar;

    private TabLayout list_tab;
    /**
     * The first label is also compared as a literal in the tab listener, so the two strings must
     * stay equal.
     */
    private String[] tabs = new String[]{"在职员工", "离职员工"};
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;

    private ArrayList<TeamManagerListBean> employee_list = new ArrayList<TeamManagerListBean>();
    private ArrayList<TeamManagerListBean> resignation_list = new ArrayList<TeamManagerListBean>();

    private LinearLayout add_bt_ll;


    @Override
    protected void initView() {

        mTitlebar = findViewById(R.id.title_bar_view);
        add_bt_ll = findViewById(R.id.add_bt_ll);
        recyclerView1 = (RecyclerView) findViewById(R.id.employee_recycler);
        recyclerView2 = (RecyclerView) findViewById(R.id.resignation_recycler);

        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        list_tab = (TabLayout) findViewById(R.id.tablayout);

        // The first tab is selected as it is added, before the listener below is registered, so no
        // callback runs for it. The starting visibility of both recyclers and the add button
        // therefore comes from the layout.
        list_tab.addTab(list_tab.newTab().setText(tabs[0]), true);
        list_tab.addTab(list_tab.newTab().setText(tabs[1]), false);

        //标题栏
        mTitlebar
                .setTitle("团队管理")
                .setLeftImageResource(R.drawable.common_return)
                .setLeftLayoutClickListener(v -> finish());

        list_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // 选中的条目
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Every selection shows the tab's label in a short toast before the views are
                // switched.
                Toast.makeText(TeamManagerActivity.this, tab.getText(), Toast.LENGTH_SHORT).show();

                // Only the current-staff label takes this branch. The other tab, or a tabs[0]
                // label changed without this literal, falls to the else branch and shows the
                // resigned list.
                if (tab.getText().equals("在职员工")) {

                    recyclerView1.setVisibility(View.VISIBLE);
                    add_bt_ll.setVisibility(View.VISIBLE);
                    recyclerView2.setVisibility(View.GONE);

                } else {

                    // The add button is hidden together with the current list, so new staff can
                    // only be added from the current tab.
                    recyclerView1.setVisibility(View.GONE);
                    add_bt_ll.setVisibility(View.GONE);
                    recyclerView2.setVisibility(View.VISIBLE);

                }

            }

            // 没选中的条目
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // 重复选中的条目
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        add_bt_ll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                Toast.makeText(mContext, "添加新员工", Toast.LENGTH_SHORT).show();
                // The screen is started with startActivity, not for a result, so nothing here
                // reloads the lists when it is closed.
                mContext.startActivity(new Intent(mContext, AddEmployeeActivity.class));


            }
        });

    }


    @Override
    protected void initData() {

        getInfo();


    }

    /**
     * Fills both lists from fixed entries: item1 to item5 go to the current tab, item6 to item10
     * go to the resigned tab.
     */
    private void getInfo() {

        TeamManagerListBean item1 = new TeamManagerListBean("小李", "经理", "13800000000");
        TeamManagerListBean item2 = new TeamManagerListBean("小王", "经理", "13800000000");
        TeamManagerListBean item3 = new TeamManagerListBean("小张", "普通员工", "13800000000");
        TeamManagerListBean item4 = new TeamManagerListBean("小苏", "经理", "13800000000");
        TeamManagerListBean item5 = new TeamManagerListBean("小孙", "普通员工", "13800000000");
        TeamManagerListBean item6 = new TeamManagerListBean("小安", "普通员工", "13800000000");
        TeamManagerListBean item7 = new TeamManagerListBean("小波", "普通员工", "13800000000");
        TeamManagerListBean item8 = new TeamManagerListBean("小强", "普通员工", "13800000000");
        TeamManagerListBean item9 = new TeamManagerListBean("小刚", "普通员工", "13800000000");
        TeamManagerListBean item10 = new TeamManagerListBean("小江", "普通员工", "13800000000");

        // Neither list is cleared first, so a second call to getInfo would append the same ten
        // entries again.
        employee_list.add(item1);
        employee_list.add(item2);
        employee_list.add(item3);
        employee_list.add(item4);
        employee_list.add(item5);

        resignation_list.add(item6);
        resignation_list.add(item7);
        resignation_list.add(item8);
        resignation_list.add(item9);
        resignation_list.add(item10);


        // Both adapters are attached here, before either tab is shown, so switching tabs only
        // changes visibility and never rebinds data.
        EmployeeListAdapter adapter = new EmployeeListAdapter(mContext, employee_list);
        recyclerView1.setAdapter(adapter);

        ResignationListAdapter adapter2 = new ResignationListAdapter(mContext, resignation_list);
        recyclerView2.setAdapter(adapter2);


    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_manager;
    }

}

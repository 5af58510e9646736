/*
 * Builds the agent home screen: a pull-to-refresh page with merchant counts, today's amount, two
 * image banners, a scrolling announcement line, a menu grid and two line charts. initView binds
 * views and listeners, and initData configures both charts before getInfo sends five independent
 * requests whose callbacks each fill their own part of the page. The two chart fields
 * firstLineChartType and secondLineChartType hold the selected time option; refresh and the radio
 * listeners both read them. Each chart answer is turned into entries at x = index + 0.2, with axis
 * formatters that map x back to the item's date.
 */
package com.selvara.gzszb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.base.BaseFragment;
import com.selvara.gome.gcommon.common.Constants;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.DateUtil;
import com.selvara.gome.gcommon.util.GlideUtil;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gzszb.R;
import com.selvara.gzszb.entity.TurnoverBean;
import com.selvara.gzszb.request.api.GHomeRequest;
import com.selvara.gzszb.request.requestbean.AnnouncementRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageAgentInfoRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageMenuRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageMerchantSettleCountRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageMerchantTransactionDataCountRequestBean;
import com.selvara.gzszb.request.responsebean.AnnouncementResponseBean;
import com.selvara.gzszb.request.responsebean.HomePageInfoAgentResponseBean;
import com.selvara.gzszb.request.responsebean.HomePageMenuResponseBean;
import com.selvara.gzszb.request.responsebean.HomePageMerchantSettleCountResponseBean;
import com.selvara.gzszb.request.responsebean.HomePageMerchantTransactionDataCountResponseBean;
import com.selvara.gzszb.ui.activity.AnnouncementListActivity;
import com.selvara.gzszb.ui.activity.HomeSearchActivity;
import com.selvara.gzszb.ui.activity.SwitchShopActivity;
import com.selvara.gzszb.ui.activity.SystemMessageListActivity;
import com.selvara.gzszb.ui.adapter.HomeAgentMenuListAdapter;
import com.selvara.gzszb.ui.view.AutoScrollTextView;
import com.selvara.gzszb.ui.view.CustomSmartRefrushHead;
import com.selvara.gzszb.ui.view.LineChartMarkView;
import com.selvara.gzszb.ui.view.MyLineChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fragment whose layout comes from getResource. initView must run before initData, because
 * initData and every request callback use the views that initView looks up.
 */
public class HomePageAgentFragment extends BaseFragment {

    /**
     * Set from getActivity() in initView and used as the context for all requests, colours, the
     * menu adapter, markers and banner jumps.
     */
    private Context mContext;
    private RelativeLayout searchLayout, announcement_ll;
    private ImageView img, home_page_message;
    private TextView all_customer_count, add_customer_count, unregister_customer_count, today_amount, switch_shop;
    private RecyclerView menuListRv;
    private HomeAgentMenuListAdapter homeAgentMenuListAdapter;
    /**
     * Replaced by each non-empty menu answer and handed to a new adapter; an empty answer keeps
     * the previous grid.
     */
    private ArrayList<HomePageMenuResponseBean> menuList = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private CustomSmartRefrushHead header;
    /**
     * check1 to check4 select the first chart's option 0 to 3, and check5 to check8 select the
     * second chart's option 4 to 7; see the listeners in initView.
     */
    private RadioButton check1, check2, check3, check5, check4, check6, check7, check8;
    private AutoScrollTextView autoScrollTextView;

    /******************************************    chart 部分     ************************************************/

    private TextView textName;
    /**
     * The two charts hold distinct data: lineChart1 shows the settle counts and lineChart2 shows
     * the transaction sums.
     */
    private MyLineChart lineChart1, lineChart2;
    private LimitLine limitLine;
    private XAxis xAxis1, xAxis2;                //X轴
    private YAxis leftYAxis1, rightYaxis, leftYAxis2;   //左侧Y轴   右侧Y轴
    private Legend legend;               //图例


    /**
     * Current option of each chart, kept so that getInfo re-requests the selected ranges. The
     * first chart uses 0 to 3 and the second 4 to 7; the second starts at 4 because its switch
     * only sets a begin time for 4 to 7.
     */
    private int firstLineChartType = 0, secondLineChartType = 4;
    /**
     * Points to the list from the latest settle-count answer, which replaces it on each success.
     */
    private List<HomePageMerchantSettleCountResponseBean.HomePageMerchantSettleCountListItemBean> lineChartData1 = new ArrayList<>();
    /**
     * Kept as one list object and cleared and refilled by each transaction answer, so the second
     * chart's x-axis formatter, which captures it, always reads its current contents.
     */
    private List<TurnoverBean> lineChartData2 = new ArrayList<>();

    @Override
    public int getResource() {
        return R.layout.fragment_home_page_agent;
    }

    /**
     * banner1 shows ad entries with cate "1" and banner2 those with cate "2".
     */
    private Banner banner1, banner2;
    /**
     * Last non-empty info answer; its counts, amount and ad lists feed the text views and banners.
     */
    private HomePageInfoAgentResponseBean mData = new HomePageInfoAgentResponseBean();
    /**
     * Items behind banner1; the click handler reads them by the same position as the image URL
     * list.
     */
    private ArrayList<HomePageInfoAgentResponseBean.AdlistItem> bannerList_1 = new ArrayList<>();
    private ArrayList<HomePageInfoAgentResponseBean.AdlistItem> bannerList_2 = new ArrayList<>();
    //初始化赋值图片
    private ArrayList<String> bannerImgList1 = new ArrayList<>();
    /**
     * Like bannerImgList1 above, this holds the image URLs for one banner in item order. They are
     * appended to by the info callback and cleared only in clearAll, so a refresh without clearAll
     * would show every image twice.
     */
    private ArrayList<String> bannerImgList2 = new ArrayList<>();
    /**
     * Titles passed to the scrolling text view; refilled from each non-empty announcement answer.
     */
    private List<String> announcementNameList = new ArrayList<>();
    /**
     * Taken again by each transaction request, which computes its begin time from this moment;
     * end_time uses the current time.
     */
    private long currentTime = System.currentTimeMillis();
    /**
     * Begin time of the latest transaction request. It is only assigned for options 4 to 7, so any
     * other value would reuse the previous one.
     */
    private String mBeginTime = "";

    /**
     * Latest non-empty announcement answer; an empty answer keeps the previous list and scroller
     * content.
     */
    private List<AnnouncementResponseBean> announcementList = new ArrayList<>();


    /**
     * Looks up every view and wires the listeners only; no request is made here, as loading starts
     * in initData.
     */
    @Override
    public void initView(View rootView) {

        // getActivity() can only be used while the fragment is attached, which holds during
        // initView.
        mContext = getActivity();

        // The custom header is set as the refresh header, and 300 ms is the rebound time after
        // release.
        smartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        header = rootView.findViewById(R.id.header);
        smartRefreshLayout.setRefreshHeader(header);
        smartRefreshLayout.setReboundDuration(300);
        // The chart views are looked up here, but their axes are only configured later in
        // initChart1 and initChart2.
        lineChart1 = rootView.findViewById(R.id.lineChart1);
        lineChart2 = rootView.findViewById(R.id.lineChart2);
        switch_shop = rootView.findViewById(R.id.switch_shop);
        banner1 = rootView.findViewById(R.id.banner1);
        banner2 = rootView.findViewById(R.id.banner2);
        check1 = rootView.findViewById(R.id.check1);
        check2 = rootView.findViewById(R.id.check2);
        check3 = rootView.findViewById(R.id.check3);
        check4 = rootView.findViewById(R.id.check4);
        check5 = rootView.findViewById(R.id.check5);
        check6 = rootView.findViewById(R.id.check6);
        check7 = rootView.findViewById(R.id.check7);
        check8 = rootView.findViewById(R.id.check8);
        textName = rootView.findViewById(R.id.textName);
        menuListRv = rootView.findViewById(R.id.menuListRv);
        img = rootView.findViewById(R.id.img);
        all_customer_count = rootView.findViewById(R.id.all_customer_count);
        add_customer_count = rootView.findViewById(R.id.add_customer_count);
        unregister_customer_count = rootView.findViewById(R.id.unregister_customer_count);
        today_amount = rootView.findViewById(R.id.today_amount);
        autoScrollTextView = rootView.findViewById(R.id.paomadeng_tv);
        home_page_message = rootView.findViewById(R.id.home_page_message);
        announcement_ll = rootView.findViewById(R.id.announcement_ll);
        searchLayout = rootView.findViewById(R.id.home_pafe_search_layout);

        // A pull-to-refresh resets both charts to their first option, then reloads everything
        // without a progress dialog. If another option was selected, that check change fires its
        // listener and requests the first option's chart with progress shown.
        smartRefreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            check1.setChecked(true);
            check5.setChecked(true);
            getInfo(false);
        });
        home_page_message.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), SystemMessageListActivity.class);
                startActivity(intent);
            }
        });
        announcement_ll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), AnnouncementListActivity.class);
                startActivity(intent);
            }
        });
        switch_shop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(getActivity(), SwitchShopActivity.class);
                startActivity(intent);
            }
        });
        // Every radio listener acts only on isChecked true, so the button losing its check sends
        // no request; only the newly checked option triggers one.
        check1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setLineChart1CheckBoxStatus(0);
            }
        });
        check2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setLineChart1CheckBoxStatus(1);
            }
        });
        check3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setLineChart1CheckBoxStatus(2);
            }
        });
        check4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setLineChart1CheckBoxStatus(3);
            }
        });
        // The second chart's options pass 4 to 7, the values
        // getHomePageMerchantTransactionDataCount maps to begin times and time units.
        check5.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setLineChart2CheckBoxStatus(4);
            }
        });
        check6.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setLineChart2CheckBoxStatus(5);
            }
        });
        check7.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setLineChart2CheckBoxStatus(6);
            }
        });
        check8.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setLineChart2CheckBoxStatus(7);
            }
        });

        /******************************************    跳转部分     ************************************************/

        searchLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The search screen is started through the host activity rather than through the
                // fragment.
                getActivity().startActivity(new Intent(getActivity(), HomeSearchActivity.class));
            }
        });

        // Gives the image a click handler with an empty body, so tapping it does nothing.
        img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                //do nothing
            }
        });


    }


    /**
     * Shows the cached merchant name, configures both charts, then loads the page with a progress
     * dialog.
     */
    @Override
    public void initData() {
        // An empty or missing name keeps whatever text the layout already has.
        if (MethodUtils.isNotEmpty(GlobalConfig.b_mch_name)) {
            textName.setText(GlobalConfig.b_mch_name);
        }
        // The charts must be set up first: initChart1 and initChart2 assign xAxis1, leftYAxis1,
        // xAxis2 and leftYAxis2, which the chart request callbacks pass to showLineChart and
        // showLineChart2.
        initChart1(lineChart1);
        initChart2(lineChart2);
        getInfo(true);
    }

    /**
     * Stops the announcement scroller when the fragment is destroyed, after the base class
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止文字滚动
        autoScrollTextView.stopScroll();
    }


    /**
     * Reloads every section. isProgress is passed to each callback, which decides whether a
     * loading dialog is shown: true on first load and false on pull-to-refresh.
     */
    private void getInfo(boolean isProgress) {

        //清理所有数据   banner 清理  //
        clearAll();
        // clearAll runs first so that the info callback appends banner URLs to empty lists. The
        // five requests are sent one after another without waiting, and their answers may arrive
        // in any order.
        requestGetHomeAgentInfo(isProgress);
        getAnnouncement(isProgress);
        getHomePageMerchantSettleCount(firstLineChartType, isProgress);
        getHomePageMerchantTransactionDataCount(secondLineChartType, isProgress);
        getHomePageMenu(isProgress);

        // The refresh header is closed after a random delay, not when the answers arrive.
        // nextInt(1500) gives 0 to 1499, so the delay is 500 to 1999 ms; a draw of 700, for
        // example, gives 1200 ms.
        Random random = new Random();
        int i = random.nextInt(1500) + 500;
        smartRefreshLayout.finishRefresh(i);
    }

    /**
     * Requests the announcement list and, on a non-empty answer, stores it and restarts the
     * scrolling titles.
     */
    private void getAnnouncement(boolean isProgress) {
        AnnouncementRequestBean requestBean = new AnnouncementRequestBean();
        requestBean.if_parent = "1";
        requestBean.topic_code = "TOPIC1621913373949";
        // The topic and if_parent values are fixed. A failure shows the server message as a toast,
        // unlike the other requests, which only log the raw answer.
        GHomeRequest.requestAnnouncementInfo(mContext, requestBean, new GLoadingCallBack<List<AnnouncementResponseBean>>(mContext, isProgress) {
            @Override
            public void onSuccess(String code, List<AnnouncementResponseBean> bean) {
                // An empty or missing list leaves the scroller showing the previous titles.
                if (MethodUtils.isNotEmpty(bean)) {
                    announcementList = bean;
                    setTextAutoScroll(autoScrollTextView, announcementList);
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                MethodUtils.myToast(getActivity(), message);
                MethodUtils.e(errorData);
            }
        });
    }


    /****************************    lineChart  start  *********************************************/

    private void getHomePageMerchantSettleCount(int whichButton, boolean isProgress) {
        // Asks for the settle counts of option whichButton (0 to 3) for the current agent id and
        // draws them on the first chart. whichButton is captured by the callback, so the chart is
        // labelled for the option that was requested, even if the selection changed meanwhile.
        HomePageMerchantSettleCountRequestBean requestBean = new HomePageMerchantSettleCountRequestBean();
        requestBean.type = whichButton;
        requestBean.mch_agent_id = GlobalConfig.b_source_id;
        GHomeRequest.requestHomePageMerchantSettleCount(mContext, requestBean,
                new GLoadingCallBack<ArrayList<HomePageMerchantSettleCountResponseBean.HomePageMerchantSettleCountListItemBean>>(mContext, isProgress) {
                    @Override
                    public void onSuccess(String code, ArrayList<HomePageMerchantSettleCountResponseBean.HomePageMerchantSettleCountListItemBean> resultBean) {
                        // The answer list becomes lineChartData1 and is also the list the new
                        // x-axis formatter reads.
                        lineChartData1 = resultBean;
                        // The chart is drawn in orange (color_ff8109) with an empty data set name.
                        showLineChart(leftYAxis1, xAxis1, lineChart1, lineChartData1, "", mContext.getResources().getColor(R.color.color_ff8109), whichButton);
                    }

                    @Override
                    public void onFailure(String failCode, String errorData, String message, Exception e) {
                        MethodUtils.e(errorData);
                    }
                });
    }

    /**
     * Asks for the agent's transaction sums over the range chosen by whichButton and draws them on
     * the second chart in blue. The range ends now and begins one, three, six or twelve months
     * earlier for 4, 5, 6 or 7.
     */
    private void getHomePageMerchantTransactionDataCount(int whichButton, boolean isProgress) {
        HomePageMerchantTransactionDataCountRequestBean requestBean = new HomePageMerchantTransactionDataCountRequestBean();
        // req_no is the current time in milliseconds as a decimal string.
        requestBean.req_no = String.valueOf(System.currentTimeMillis());
        requestBean.agent_id = GlobalConfig.b_source_id;
        requestBean.page_no = "1";
        // A single request with page_no "1" and page_size "-1" is sent; no further pages are
        // fetched.
        requestBean.page_size = "-1";
        // Taking the time again here makes begin_time relative to this request, not to when the
        // fragment was created.
        currentTime = System.currentTimeMillis();
        // Options 6 and 7 send the same time_unit "4" and differ only in begin time.
        switch (whichButton) {
            case 4:
                mBeginTime = DateUtil.getBeginDate(currentTime, Constants.ONE_MONTH, DateUtil.DatePattern.ALL_TIME);
                requestBean.time_unit = "2";
                break;
            case 5:
                mBeginTime = DateUtil.getBeginDate(currentTime, Constants.THREE_MONTH, DateUtil.DatePattern.ALL_TIME);
                requestBean.time_unit = "3";
                break;
            case 6:
                mBeginTime = DateUtil.getBeginDate(currentTime, Constants.SIX_MONTH, DateUtil.DatePattern.ALL_TIME);
                requestBean.time_unit = "4";
                break;
            case 7:
                mBeginTime = DateUtil.getBeginDate(currentTime, Constants.TWELVE_MONTH, DateUtil.DatePattern.ALL_TIME);
                requestBean.time_unit = "4";
                break;
        }
        // begin_time and end_time use the same ALL_TIME pattern, with end_time taken from the
        // current date.
        requestBean.begin_time = mBeginTime;
        requestBean.end_time = DateUtil.getNowDate(DateUtil.DatePattern.ALL_TIME);

        GHomeRequest.requestHomePageMerchantTransactionDataCount(mContext, requestBean, new GLoadingCallBack<HomePageMerchantTransactionDataCountResponseBean>(mContext, isProgress) {
            @Override
            public void onSuccess(String code, HomePageMerchantTransactionDataCountResponseBean resultBean) {
                // Clearing before parsing means that an answer without data draws an empty chart
                // rather than the previous points.
                lineChartData2.clear();
                // Only the first element of results is read. Both the null-or-empty check here and
                // the size comparison below refer to that first element's data; no results, or no
                // data in the first, draw the chart with no points.
                ArrayList<HomePageMerchantTransactionDataCountResponseBean.DataItem> data =
                        MethodUtils.isNotEmpty(resultBean.results) ? resultBean.results.get(0).data : null;
                if (MethodUtils.isNotEmpty(data)) {
                    for (int i = 0; i < data.size(); i++) {
                        if (MethodUtils.isNotEmpty(data.get(i).date) && MethodUtils.isNotEmpty(data.get(i).sum)){
                            lineChartData2.add(new TurnoverBean(data.get(i).date, Float.parseFloat(data.get(i).sum)));
                        }
                    }
                }

                // The chart is redrawn when data is null, or when every item had both a date and a
                // sum. If even one item was skipped, nothing is drawn; for example, 12 items with
                // one empty sum give 11 parsed points, and 11 is not 12.
                if (data == null || data.size() == lineChartData2.size()) {
                    showLineChart2(leftYAxis2, xAxis2, lineChart2, lineChartData2, "", mContext.getResources().getColor(R.color.color_377BFF), whichButton);
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                MethodUtils.e(errorData);
            }
        });
    }

    /****************************    lineChart  end   *********************************************/

    /****************************    homeMenu  start  *********************************************/

    private void getHomePageMenu(boolean isProgress) {
        // Asks for the menu of the current role code under the fixed platformSource value and
        // shows it as a grid.
        HomePageMenuRequestBean requestBean = new HomePageMenuRequestBean();
        requestBean.role_code = GlobalConfig.b_roleCode;
        requestBean.platformSource = "gzsz_biz_app";
        GHomeRequest.requestHomePageMenu(mContext, requestBean, new GLoadingCallBack<ArrayList<HomePageMenuResponseBean>>(mContext, isProgress) {
            @Override
            public void onSuccess(String code, ArrayList<HomePageMenuResponseBean> resultBean) {
                // An empty answer leaves the current grid untouched.
                if (MethodUtils.isNotEmpty(resultBean)) {
                    menuList = resultBean;
                    // Each success builds a new four-column layout manager and adapter rather than
                    // updating the existing adapter.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                    menuListRv.setLayoutManager(gridLayoutManager);
                    homeAgentMenuListAdapter = new HomeAgentMenuListAdapter(mContext, menuList);
                    menuListRv.setAdapter(homeAgentMenuListAdapter);
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                MethodUtils.e(errorData);
            }
        });
    }

    /****************************    homeMenu  end   *********************************************/


    /****************************    homeAgentInfo  start  *********************************************/

    private void requestGetHomeAgentInfo(boolean isProgress) {
        // Asks for the agent's merchant counts, today's amount and banner ads, using a fixed
        // terminal value of "2".
        HomePageAgentInfoRequestBean requestBean = new HomePageAgentInfoRequestBean();
        requestBean.agent_id = GlobalConfig.b_source_id;
        // terminal is sent as the literal "2" on every call.
        requestBean.terminal = "2";

        GHomeRequest.requestGetHomeAgentInfo(mContext, requestBean, new GLoadingCallBack<HomePageInfoAgentResponseBean>(mContext, isProgress) {
            @Override
            public void onSuccess(String code, HomePageInfoAgentResponseBean bean) {
                // An empty answer changes nothing on screen and leaves mData as it was.
                if (MethodUtils.isNotEmpty(bean)) {
                    mData = bean;
                    //设置商户数量
                    if (MethodUtils.isNotEmpty(mData.merchant_statistics)) {
                        // Each count is written only when present, so a missing count keeps the
                        // text from an earlier load.
                        if (MethodUtils.isNotEmpty(mData.merchant_statistics.all_num)) {
                            all_customer_count.setText(mData.merchant_statistics.all_num);
                        }
                        if (MethodUtils.isNotEmpty(mData.merchant_statistics.new_num)) {
                            add_customer_count.setText(mData.merchant_statistics.new_num);
                        }
                        if (MethodUtils.isNotEmpty(mData.merchant_statistics.del_num)) {
                            unregister_customer_count.setText(mData.merchant_statistics.del_num);
                        }
                    }
                    //设置当日交易额
                    if (MethodUtils.isNotEmpty(mData.merchant_data_statistics)) {
                        // When the statistics object exists but its sum is empty, the amount shows
                        // "0". When the object itself is missing, the old text stays.
                        if (MethodUtils.isNotEmpty(mData.merchant_data_statistics.sum)) {
                            today_amount.setText(mData.merchant_data_statistics.sum);
                        } else {
                            today_amount.setText("0");
                        }
                    }
                    //设置Banner信息
                    if (MethodUtils.isNotEmpty(mData.ad_list)) {
                        // An entry with cate "1" feeds banner1 and one with cate "2" feeds
                        // banner2. If several entries share a cate, the last one with a non-empty
                        // list wins.
                        for (int i = 0; i < mData.ad_list.size(); i++) {
                            if (mData.ad_list.get(i).cate.equals("1")) {
                                if (MethodUtils.isNotEmpty(mData.ad_list.get(i).list)) {
                                    bannerList_1 = mData.ad_list.get(i).list;
                                }
                            }
                            if (mData.ad_list.get(i).cate.equals("2")) {
                                if (MethodUtils.isNotEmpty(mData.ad_list.get(i).list)) {
                                    bannerList_2 = mData.ad_list.get(i).list;
                                }
                            }
                        }

                        // URLs are appended in item order, so position n in the image list matches
                        // item n in bannerList_1, which the click handler relies on.
                        if (MethodUtils.isNotEmpty(bannerList_1)) {
                            for (int i = 0; i < bannerList_1.size(); i++) {
                                bannerImgList1.add(bannerList_1.get(i).img_url);
                            }
                        }
                        if (MethodUtils.isNotEmpty(bannerList_2)) {
                            for (int i = 0; i < bannerList_2.size(); i++) {
                                bannerImgList2.add(bannerList_2.get(i).img_url);
                            }
                        }
                        // Both banners are restarted whenever ad_list is non-empty, even if one of
                        // them got no items. When ad_list is empty, neither banner is restarted.
                        playBanner1(banner1, bannerImgList1, bannerList_1);
                        playBanner2(banner2, bannerImgList2, bannerList_2);
                    }
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                MethodUtils.e(errorData);
            }
        });
    }

    /****************************    homeAgentInfo  end  *********************************************/


    private void clearAll() {
        // Runs at the start of getInfo, before the info request, so that its callback starts from
        // empty URL lists.
        bannerImgList1.clear();
        bannerImgList2.clear();
        // Replaced, not emptied: each banner's click handler keeps the items it shows.
        bannerList_1 = new ArrayList<>();
        bannerList_2 = new ArrayList<>();

        // Passing null removes any highlighted point, and with it the marker, from both charts
        // before new data arrives.
        lineChart1.highlightValues(null);
        lineChart2.highlightValues(null);
    }

    /**
     * 初始化  chart 部分
     */

    private void initChart1(LineChart lineChart) {
        //是否在折线图上添加边框
        lineChart.setDrawGridBackground(false);
        // setDrawBorders is called twice; the later false is the value that holds.
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setBackgroundColor(Color.TRANSPARENT);//折线图背景设置透明
        lineChart.setDrawBorders(false);
        // Y animation lasts 2500 ms and X animation 1500 ms.
        lineChart.animateY(2500);
        lineChart.animateX(1500);

        //数据描述
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);

        /*******************     *********  横坐标     ************************/

        xAxis1 = lineChart.getXAxis();
        // xAxis1 and leftYAxis1 are stored in fields because showLineChart later sets their label
        // formatters and counts.
        xAxis1.setTextColor(mContext.getResources().getColor(R.color.color_b2b3b7));


        //设置纵轴(左侧Y轴)
        leftYAxis1 = lineChart.getAxisLeft();
        // Only the left axis shows values; the right axis is disabled further down.
        leftYAxis1.setTextColor(mContext.getResources().getColor(R.color.color_b2b3b7));
        //设置右侧Y轴
        rightYaxis = lineChart.getAxisRight();
        //对X轴的处理
        //设置X轴在底部显示
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴的最小值
        xAxis1.setAxisMinimum(0.2f);
        //设置X轴刻度的最小间隔
        xAxis1.setGranularity(1f);
        //设置Y轴的最小值
        rightYaxis.setAxisMinimum(0f);
        //设置x轴和y轴都不画方格上的格子
        xAxis1.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis1.setDrawGridLines(true);
        // Dashes of 10 with gaps of 10, starting at phase 0, on a light grey grid.
        leftYAxis1.enableGridDashedLine(10, 10, 0);//设置虚线
        leftYAxis1.setGridColor(mContext.getResources().getColor(R.color.color_c9c9c9));
        leftYAxis1.setDrawAxisLine(false);
        //设置右侧的Y轴不可用
        rightYaxis.setEnabled(false);
        //设置图例
        legend = lineChart.getLegend();
        // With form NONE the legend draws only the data set label; since the label passed in is
        // "", no legend text shows.
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);


    }

    private void initChart2(LineChart lineChart) {
        //是否在折线图上添加边框
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setBackgroundColor(Color.TRANSPARENT);
        lineChart.setDrawBorders(false);
        lineChart.animateY(2500);
        lineChart.animateX(1500);


        //数据描述
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);

        /*******************     *********  横坐标     ************************/

        xAxis2 = lineChart.getXAxis();
        xAxis2.setTextColor(mContext.getResources().getColor(R.color.color_b2b3b7));


        //设置纵轴(左侧Y轴)
        leftYAxis2 = lineChart.getAxisLeft();
        leftYAxis2.setTextColor(mContext.getResources().getColor(R.color.color_b2b3b7));
        //设置右侧Y轴
        rightYaxis = lineChart.getAxisRight();
        //对X轴的处理
        //设置X轴在底部显示
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴的最小值
        xAxis2.setAxisMinimum(0.2f);
        //设置X轴刻度的最小间隔
        xAxis2.setGranularity(1f);
        //设置Y轴的最小值
        rightYaxis.setAxisMinimum(0f);
        //设置x轴和y轴都不画方格上的格子
        xAxis2.setDrawGridLines(false);
        // Differs from initChart1 here: the second chart's x labels are rotated 60 degrees.
        // rightYaxis and legend are reassigned to this chart's right axis and legend before being
        // configured.
        xAxis2.setLabelRotationAngle(60);
        rightYaxis.setDrawGridLines(false);
        leftYAxis2.setDrawGridLines(true);
        leftYAxis2.enableGridDashedLine(10, 10, 0);//设置虚线
        leftYAxis2.setGridColor(mContext.getResources().getColor(R.color.color_c9c9c9));
        leftYAxis2.setDrawAxisLine(false);
        //设置右侧的Y轴不可用
        rightYaxis.setEnabled(false);
        //设置图例
        legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

    }

    /**
     * Applies the shared line style: 2-wide line, no points, no value labels and no fill. Tapping
     * still highlights with a thin grey line and a dot in the line colour. A null mode falls back
     * to LINEAR.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setHighLightColor(mContext.getResources().getColor(R.color.color_ddb5b5b5));
        lineDataSet.setHighLightDotColor(color);
        lineDataSet.setHighlightLineWidth(1);
        //在这里设置true表示画点
        lineDataSet.setDrawCircles(false);
        // Value text size is set but has no visible effect while values are not drawn.
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        //设置折线图填充
        lineDataSet.setDrawFilled(false);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);

        //设置是不是直线
        if (mode == null) {
            // Both callers pass LINEAR explicitly, so the null branch is only a fallback.
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        } else {
            lineDataSet.setMode(mode);
        }
    }

    /**
     * Turns settle-count items into entries, installs axis formatters and label counts for option
     * whichButton, attaches a marker and sets the data on the chart. The formatters capture
     * dataList, so later changes to that list change the labels.
     */
    public void showLineChart(final YAxis leftYAxis, final XAxis xAxis, LineChart lineChart,
                              final List<HomePageMerchantSettleCountResponseBean.HomePageMerchantSettleCountListItemBean> dataList,
                              String name, int color, int whichButton) {
        // Entry i sits at x = i + 0.2. This matches setAxisMinimum(0.2f) in initChart, so the
        // first point lies on the left edge.
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            HomePageMerchantSettleCountResponseBean.HomePageMerchantSettleCountListItemBean data = dataList.get(i);
            // getNum().intValue() drops the fraction, so a count of 7.8 is plotted at 7.
            Entry entry = new Entry(i + 0.2f, data.getNum().intValue());
            entries.add(entry);
        }

        // A formatter is installed each time data is shown, replacing the previous one.
        leftYAxis.setValueFormatter((value, axis) -> {
            if (("" + value).length() == 0) {
                return "" + value;
            } else {
                // This drops the fraction, so 1250.0 shows as "1250" and 12.75 shows as "12". It
                // does not round.
                return String.valueOf((long) value);
            }
        });
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Entries sit at x = i + 0.2, so casting the axis value to int gives back the list
                // index (3.2 becomes 3). The modulo keeps labels past the last entry inside the
                // list: with 5 items, x = 6.2 maps to index 1. An empty list has no labels.
                if (dataList.isEmpty()) {
                    return "";
                }
                String date = dataList.get(((int) value) % dataList.size()).getTime();

                // Options 0 and 1 pass the date through formatLineDate, while 2 and 3 show the raw
                // time string.
                if (whichButton == 0) {

                    return DateUtil.formatLineDate(date);

                } else if (whichButton == 1) {

                    return DateUtil.formatLineDate(date);

                } else if (whichButton == 2) {
                    return date;

                } else if (whichButton == 3) {
                    return date;

                } else if (whichButton == 4) {
                    return DateUtil.formatLineDate(date);

                } else if (whichButton == 5) {
                    return DateUtil.formatLineDate(date);

                } else if (whichButton == 6) {
                    return date;

                } else if (whichButton == 7) {
                    return date;

                }
                return DateUtil.formatLineDate(date);
            }
        });

        // With force true, exactly this many labels are spread evenly across the axis. Their x
        // values need not be whole numbers, and the int cast in the formatter picks the item at or
        // below each one.
        if (whichButton == 0) {
            xAxis.setLabelCount(5, true);
        } else if (whichButton == 1) {
            xAxis.setLabelCount(9, true);
        } else if (whichButton == 2) {
            xAxis.setLabelCount(6, true);
        } else if (whichButton == 3) {
            xAxis.setLabelCount(12, true);
        } else if (whichButton == 4) {
            xAxis.setLabelCount(5, true);
        } else if (whichButton == 5) {
            xAxis.setLabelCount(9, true);
        } else if (whichButton == 6) {
            xAxis.setLabelCount(6, true);
        } else if (whichButton == 7) {
            xAxis.setLabelCount(12, true);
        }
        // The left axis is asked for 4 labels, not forced.
        leftYAxis.setLabelCount(4);
        // Options 0 to 3 give marker tag 0 and options 4 to 7 give tag 1. This call must come
        // after setValueFormatter, because the marker is built from the x-axis formatter current
        // at this point.
        setMarkerView(xAxis, lineChart, whichButton < 4 ? 0 : 1);
        // One data set with the given name and colour; setData replaces any earlier data on the
        // chart.
        LineDataSet lineDataSet = new LineDataSet(entries, name);
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
    }

    /**
     * Same steps as showLineChart but for TurnoverBean points, whose getNum value is plotted as is
     * without truncation. Options 2, 3, 6 and 7 format labels with formatLineDate2 instead of
     * showing the raw string.
     */
    public void showLineChart2(final YAxis leftYAxis, final XAxis xAxis, LineChart lineChart,
                               final List<TurnoverBean> dataList,
                               String name, int color, int whichButton) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            TurnoverBean data = dataList.get(i);
            // The float parsed from sum becomes the y value, so fractional amounts are kept on the
            // line even though the left axis labels drop them.
            Entry entry = new Entry(i + 0.2f, data.getNum());
            entries.add(entry);
        }

        leftYAxis.setValueFormatter((value, axis) -> {
            if (("" + value).length() == 0) {
                return "" + value;
            } else {
                // Drops the fraction, for example 3.9 becomes "3". This keeps the left axis showing
                // whole numbers only.
                return String.valueOf((long) value);
            }
        });

        // Same index mapping as in showLineChart: x = 4.2 reads item 4, and with 3 items x = 4.2
        // reads item 1.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                if (dataList.isEmpty()) {
                    return "";
                }
                String date = dataList.get(((int) value) % dataList.size()).getTime();

                // Options 0, 1, 4 and 5 use formatLineDate, and 2, 3, 6 and 7 use formatLineDate2.
                if (whichButton == 0) {

                    return DateUtil.formatLineDate(date);

                } else if (whichButton == 1) {

                    return DateUtil.formatLineDate(date);

                } else if (whichButton == 2) {
                    return DateUtil.formatLineDate2(date);

                } else if (whichButton == 3) {
                    return DateUtil.formatLineDate2(date);

                } else if (whichButton == 4) {
                    return DateUtil.formatLineDate(date);

                } else if (whichButton == 5) {
                    return DateUtil.formatLineDate(date);

                } else if (whichButton == 6) {
                    return DateUtil.formatLineDate2(date);

                } else if (whichButton == 7) {
                    return DateUtil.formatLineDate2(date);

                }
                return DateUtil.formatLineDate(date);
            }
        });

        // Label counts per option are the same as for the first chart: 5, 9, 6 or 12.
        if (whichButton == 0) {
            xAxis.setLabelCount(5, true);
        } else if (whichButton == 1) {
            xAxis.setLabelCount(9, true);
        } else if (whichButton == 2) {
            xAxis.setLabelCount(6, true);
        } else if (whichButton == 3) {
            xAxis.setLabelCount(12, true);
        } else if (whichButton == 4) {
            xAxis.setLabelCount(5, true);
        } else if (whichButton == 5) {
            xAxis.setLabelCount(9, true);
        } else if (whichButton == 6) {
            xAxis.setLabelCount(6, true);
        } else if (whichButton == 7) {
            xAxis.setLabelCount(12, true);
        }

        leftYAxis.setLabelCount(4);
        // The second chart's callers pass 4 to 7, so its marker gets tag 1.
        setMarkerView(xAxis, lineChart, whichButton < 4 ? 0 : 1);
        LineDataSet lineDataSet = new LineDataSet(entries, name);
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
    }

    /**
     * Creates a new marker bound to the chart and the axis formatter current at call time,
     * installs it, and redraws the chart.
     */
    public void setMarkerView(XAxis xAxis, LineChart lineChart, int tag) {
        // The marker keeps the formatter object passed here, so installing a new x-axis formatter
        // later needs another call to this method.
        LineChartMarkView markView = new LineChartMarkView(mContext, xAxis.getValueFormatter(), tag);
        markView.setChartView(lineChart);
        lineChart.setMarker(markView);
        lineChart.invalidate();
    }

    /**
     * Turns on fill under the first data set with the given drawable and redraws.
     */
    public void setChartFillDrawable(LineChart lineChart, Drawable drawable) {
        // Does nothing while the chart has no data or no data sets, so it only has an effect after
        // setData.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            // The first data set is cast to LineDataSet; the charts here only ever hold one
            // LineDataSet.
            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            //避免在 initLineDataSet()方法中 设置了 lineDataSet.setDrawFilled(false); 而无法实现效果
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);
            lineChart.invalidate();
        }
    }

    /**
     * 设置banner样式
     *
     * @param banner
     */
    private void playBanner1(Banner banner, ArrayList<String> bannerImgList, final ArrayList<HomePageInfoAgentResponseBean.AdlistItem> bannerBean) {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each URL is loaded through GlideUtil with banner_default passed as both fallback
                // images.
                GlideUtil.loadImageLoading(context, path.toString(), imageView, R.drawable.banner_default, R.drawable.banner_default);
            }
        });
        //设置图片集合
        banner.setImages(bannerImgList);

        //设置指示器位置（当banner模式不为中间带描述时）
        banner.setIndicatorGravity(6);
        //点击事件
        banner.setOnBannerListener(position -> {
            // playBanner1 sets the style, the accordion transition, a 3000 ms page delay, the
            // image loader and the URL list, then starts banner1. A click jumps only when the
            // item's is_forward is "1", passing its forward_type, forward_url and the tag
            // "banner". position indexes bannerBean, which lines up with the image list because
            // both were built in the same order.
            if (bannerBean.get(position).is_forward.equals("1")) {
                BaseCommonActivity.jump(mContext, bannerBean.get(position).forward_type, bannerBean.get(position).forward_url, "banner");
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    private void playBanner2(Banner banner, ArrayList<String> bannerImgList, final ArrayList<HomePageInfoAgentResponseBean.AdlistItem> bannerBean) {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Same loader as playBanner1: GlideUtil with banner_default for both fallbacks.
                GlideUtil.loadImageLoading(context, path.toString(), imageView, R.drawable.banner_default, R.drawable.banner_default);
            }
        });
        //设置图片集合
        banner.setImages(bannerImgList);

        //设置指示器位置（当banner模式不为中间带描述时）
        banner.setIndicatorGravity(6);
        //点击事件
        banner.setOnBannerListener(position -> {
            // playBanner2 is the same as playBanner1 but drives banner2 from its own item list.
            // Only items with is_forward "1" open their forward_url on click.
            if (bannerBean.get(position).is_forward.equals("1")) {
                BaseCommonActivity.jump(mContext, bannerBean.get(position).forward_type, bannerBean.get(position).forward_url, "banner");
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Callers pass a non-empty list, because getAnnouncement only calls this after its isNotEmpty
     * check; the get(0) below relies on that.
     */
    public void setTextAutoScroll(AutoScrollTextView autoScrollTextView, List<AnnouncementResponseBean> bean) {
        // announcementNameList holds this answer's titles only. The first entry is shown
        // immediately and the whole list is then handed to the scroller.
        announcementNameList.clear();
        for (int i = 0; i < bean.size(); i++){
            announcementNameList.add(bean.get(i).content_title);
        }

        if (autoScrollTextView != null) {
            // For example, titles [A, B, C] show A at once, then the scroller cycles through all
            // three.
            autoScrollTextView.setText(announcementNameList.get(0));
            //设置内容 and 开始有序滚动
            autoScrollTextView.setList(announcementNameList);
            autoScrollTextView.startScroll();
        }
    }

    /**
     * Stores the selection so that a later getInfo re-requests it, then loads that option with a
     * progress dialog.
     */
    public void setLineChart1CheckBoxStatus(int num) {
        this.firstLineChartType = num;
        // A chart answer that arrives after a newer selection still draws its own option, since
        // the type is passed by value.
        getHomePageMerchantSettleCount(firstLineChartType, true);
    }

    /**
     * Same as setLineChart1CheckBoxStatus, but stores secondLineChartType and reloads the
     * transaction chart.
     */
    public void setLineChart2CheckBoxStatus(int num) {
        this.secondLineChartType = num;
        getHomePageMerchantTransactionDataCount(secondLineChartType, true);
    }


}

/*
 * Shows a merchant data report screen: nine text fields filled with business-analysis totals and,
 * for one account type, two MPAndroidChart line charts whose radio buttons each pick a type code.
 * initData chooses the layout by GlobalConfig.b_source_type. For type 0 it also configures both
 * charts and requests user info. For every type it requests the analysis totals and wires the
 * listeners. The network callbacks write straight into the views found in initView, so they rely
 * on initView having run. showLineChart turns a list of count items into entries, axis label
 * formatters and a touch marker, while the radio buttons only record the chosen code in two
 * fields.
 */
package com.selvara.gzszb.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.DateUtil;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.ghttp.network2.callback.GJsonCallBack;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gome.glogin.api.GLoginRequest;
import com.selvara.gome.glogin.entity.requestbean.UserInfoRequest;
import com.selvara.gome.glogin.entity.response.BUserInfoResponse;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.api.GHomeRequest;
import com.selvara.gzszb.request.requestbean.BusinessAnalysisRequestBean;
import com.selvara.gzszb.request.responsebean.BusinessAnalysisResponseBean;
import com.selvara.gzszb.request.responsebean.HomePageMerchantSettleCountResponseBean;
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

import java.util.ArrayList;
import java.util.List;

public class DataReportActivity extends BaseCommonActivity {

    protected TitleBar mTitlebar;

    private MyLineChart lineChart1;
    private MyLineChart lineChart2;

    private RadioButton check1;
    private RadioButton check2;
    private RadioButton check3;
    private RadioButton check4;
    private RadioButton check5;
    private RadioButton check6;
    private RadioButton check7;
    private RadioButton check8;

    private LinearLayout agent_part;

    private TextView data1;    //交易笔数
    private TextView data2;    //交易金额
    private TextView data3;    //卖出券数量
    private TextView data4;   //核销量
    private TextView data5;  //发行权益券
    private TextView data6;  //核销权益券
    private TextView data7;  //工具发放券
    private TextView data8;  //工具核销券
    private TextView data9;  //新增会员数

    /**
     * rightYaxis and legend are shared by both chart init methods, so after initChart2 runs they
     * refer to the second chart's right axis and legend; the x and left axes keep one field per
     * chart.
     */
    private YAxis leftYAxis1, rightYaxis;
    private YAxis leftYAxis2;
    private XAxis xAxis1;
    private XAxis xAxis2;
    private Legend legend;
    private LimitLine limitLine;

    private ArrayList<BUserInfoResponse> mList = new ArrayList<>();

    /**
     * Codes 0–3 belong to the first chart and 4–7 to the second, the same codes showLineChart
     * takes as whichButton; the defaults match check1 and check5.
     */
    private int firstLineChartType = 0;  //  折线图1 展示的是 本周 本月 本半年 本年
    private int secondLineChartType = 4;  //  折线图2 展示的是  本周 本月 本半年 本年

    private List<HomePageMerchantSettleCountResponseBean.HomePageMerchantSettleCountListItemBean> lineChartData1 = new ArrayList<>();

    private long currentTime = System.currentTimeMillis();
    private String mBeginTime = "";


    @Override
    protected int getContentViewId() {
        return R.layout.activity_data_report;
    }

    @Override
    protected void initView() {
        mTitlebar = (TitleBar) findViewById(R.id.title_bar_view);
        lineChart1 = (MyLineChart) findViewById(R.id.lineChart1);
        lineChart2 = (MyLineChart) findViewById(R.id.lineChart2);
        check1 = (RadioButton) findViewById(R.id.check1);
        check2 = (RadioButton) findViewById(R.id.check2);
        check3 = (RadioButton) findViewById(R.id.check3);
        check4 = (RadioButton) findViewById(R.id.check4);
        check5 = (RadioButton) findViewById(R.id.check5);
        check6 = (RadioButton) findViewById(R.id.check6);
        check7 = (RadioButton) findViewById(R.id.check7);
        check8 = (RadioButton) findViewById(R.id.check8);
        agent_part = (LinearLayout) findViewById(R.id.agent_part);
        data1 = (TextView) findViewById(R.id.data1);
        data2 = (TextView) findViewById(R.id.data2);
        data3 = (TextView) findViewById(R.id.data3);
        data4 = (TextView) findViewById(R.id.data4);
        data5 = (TextView) findViewById(R.id.data5);
        data6 = (TextView) findViewById(R.id.data6);
        data7 = (TextView) findViewById(R.id.data7);
        data8 = (TextView) findViewById(R.id.data8);
        data9 = (TextView) findViewById(R.id.data9);
    }

    @Override
    protected void initData() {
        // Type 0 shows the agent section with both charts and fetches user info, and type 1 hides
        // that section. Any other value keeps the layout's default title and visibility. The axis
        // fields are only assigned inside case 0, so for other types they stay null.
        switch (GlobalConfig.b_source_type) {
            case 0:
                agent_part.setVisibility(View.VISIBLE);
                mTitlebar.setTitle("数据报表");
                //初始化近期交易笔数、 金额 图表
                initChart1(lineChart1);
                //初始化近期卖出抵扣券 、 核销量 图表
                initChart2(lineChart2);
                getInfo();
                break;
            case 1:
                mTitlebar.setTitle("经营分析");
                agent_part.setVisibility(View.GONE);
                break;
        }
        // Runs after the switch for every source type, so the totals are requested whether or not
        // the charts were configured.
        getBusinessAnalysisData();
        initEvent();
    }


    public void initEvent() {
        mTitlebar.setLeftImageResource(R.drawable.common_return).setLeftLayoutClickListener(
                v -> finish());
        // Each listener stores a code only on the change to checked; an uncheck event is ignored,
        // so it cannot overwrite the stored code.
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
    }

    private void getInfo() {
        // Clearing comes before the request; highlightValues(null) removes any highlighted point,
        // and with it the marker, on both charts.
        clear();
        getDataReportList();
    }

    private void clear() {
        lineChart1.highlightValues(null);
        lineChart2.highlightValues(null);
    }

    /**
     * 经营分析
     */
    public void getBusinessAnalysisData() {
        BusinessAnalysisRequestBean bean = new BusinessAnalysisRequestBean();
        bean.merchant_id = GlobalConfig.b_source_id;
        bean.terminal = "2";
        GHomeRequest.requestBusinessAnalysisData(mContext, bean, new GLoadingCallBack<BusinessAnalysisResponseBean>(mContext) {
            @Override
            public void onSuccess(String code, BusinessAnalysisResponseBean response) {
                // If the whole response is empty nothing is written and the fields keep their
                // current text. Otherwise each statistics group is checked on its own: a missing
                // group shows zeros ("0.00" for the amount), and a present group shows the server
                // strings as they are.
                if (MethodUtils.isNotEmpty(response)) {
                    if (MethodUtils.isNotEmpty(response.order_statistics)) {
                        data1.setText(response.order_statistics.count);
                        data2.setText(response.order_statistics.sum);
                    } else {
                        data1.setText("0");
                        data2.setText("0.00");
                    }
                    if (MethodUtils.isNotEmpty(response.coupon_statistics)) {
                        data3.setText(response.coupon_statistics.sold_count);
                        data4.setText(response.coupon_statistics.using_count);
                    } else {
                        data3.setText("0");
                        data4.setText("0");
                    }
                    if (MethodUtils.isNotEmpty(response.rights_statistics)) {
                        data5.setText(response.rights_statistics.merchant_issue_coupons);
                        data6.setText(response.rights_statistics.merchant_use_coupons);
                    } else {
                        data5.setText("0");
                        data6.setText("0");
                    }
                    if (MethodUtils.isNotEmpty(response.tool_statistics)) {
                        data7.setText(response.tool_statistics.tool_issue_coupons);
                        data8.setText(response.tool_statistics.tool_use_coupons);
                    } else {
                        data7.setText("0");
                        data8.setText("0");
                    }
                    if (MethodUtils.isNotEmpty(response.member_statistics)) {
                        data9.setText(response.member_statistics.newly_added_member);
                    } else {
                        data9.setText("0");
                    }
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                // A failure only shows the server message; the text fields are left unchanged.
                MethodUtils.myToast(DataReportActivity.this.mContext,message);
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getDataReportList() {
        UserInfoRequest request = new UserInfoRequest();
        request.userId = GlobalConfig.b_uid;
        GLoginRequest.requestUserInfoByuserId(mContext, request, new GJsonCallBack<ArrayList<BUserInfoResponse>>(mContext) {
            @Override
            public void onSuccess(String code, ArrayList<BUserInfoResponse> response) {
                // A null or empty list counts as failure and shows the retry toast; a non-empty
                // list replaces mList and is passed to setInfo.
                if (MethodUtils.isNotEmpty(response)) {
                    mList = response;
                    setInfo(mList);
                } else {
                    showToast(DataReportActivity.this, "用户信息获取失败，请重试！");
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                showToast(DataReportActivity.this, message);
            }
        });
    }

    private void setInfo(ArrayList<BUserInfoResponse> mList) {
    }

    private void initChart1(LineChart mChart) {
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(true);
        // enable dragging
        mChart.setDragEnabled(true);
        // Touch and drag stay on but pinch scaling is off, so points can be touched and
        // highlighted without changing the zoom.
        mChart.setTouchEnabled(true);
        mChart.setScaleEnabled(false);

        mChart.setBackgroundColor(Color.TRANSPARENT);
        // This later call overrides the setDrawBorders(true) above, so no border is drawn.
        mChart.setDrawBorders(false);
        mChart.animateY(2500);
        mChart.animateX(1500);

        Description description = new Description();
        description.setEnabled(false);
        mChart.setDescription(description);

        xAxis1 = mChart.getXAxis();
        xAxis1.setTextColor(mContext.getResources().getColor(R.color.color_b2b3b7));
        leftYAxis1 = mChart.getAxisLeft();
        leftYAxis1.setTextColor(mContext.getResources().getColor(R.color.color_b2b3b7));
        rightYaxis = mChart.getAxisRight();
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x minimum of 0.2 matches the i + 0.2 x offset used in showLineChart, so the first
        // entry sits at the left edge; granularity 1 keeps axis steps one index apart.
        xAxis1.setAxisMinimum(0.2f);
        xAxis1.setGranularity(1f);
        rightYaxis.setAxisMinimum(0f);
        xAxis1.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis1.setDrawGridLines(true);
        leftYAxis1.enableGridDashedLine(10f, 10f, 0f);
        leftYAxis1.setGridColor(mContext.getResources().getColor(R.color.color_c9c9c9));
        leftYAxis1.setDrawAxisLine(false);
        // With the right axis disabled, only the left axis draws labels and the dashed horizontal
        // grid.
        rightYaxis.setEnabled(false);
        legend = mChart.getLegend();
        // modify the legend ...
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // Because the legend form is NONE, the legend draws only the data-set name, with no colour
        // swatch, below the chart on the left and outside the plot area.
        legend.setDrawInside(false);
    }

    /**
     * Same setup as initChart1 except for the white background and the xAxis2 and leftYAxis2
     * fields; it also reassigns the shared rightYaxis and legend fields.
     */
    private void initChart2(LineChart mChart) {
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(true);
        // enable dragging
        mChart.setDragEnabled(true);
        mChart.setTouchEnabled(true);
        mChart.setScaleEnabled(false);

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawBorders(false);
        mChart.animateY(2500);
        mChart.animateX(1500);

        Description description = new Description();
        description.setEnabled(false);
        mChart.setDescription(description);

        xAxis2 = mChart.getXAxis();
        xAxis2.setTextColor(mContext.getResources().getColor(R.color.color_b2b3b7));
        leftYAxis2 = mChart.getAxisLeft();
        leftYAxis2.setTextColor(mContext.getResources().getColor(R.color.color_b2b3b7));
        rightYaxis = mChart.getAxisRight();
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis2.setAxisMinimum(0.2f);
        xAxis2.setGranularity(1f);
        rightYaxis.setAxisMinimum(0f);
        xAxis2.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis2.setDrawGridLines(true);
        leftYAxis2.enableGridDashedLine(10f, 10f, 0f);
        leftYAxis2.setGridColor(mContext.getResources().getColor(R.color.color_c9c9c9));
        leftYAxis2.setDrawAxisLine(false);
        rightYaxis.setEnabled(false);
        legend = mChart.getLegend();
        // modify the legend ...
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
    }

    /**
     * 初始化LineDataSet 一些属性
     *
     * @param dataSet   LineDataSet 实例
     * @param color     设置LineDataSet  线的颜色
     * @param linerMode 线显示模式（曲线，直线，阶梯）
     */
    private void initLineDataSet(LineDataSet dataSet, int color, LineDataSet.Mode linerMode) {
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(3f);
        dataSet.setHighLightColor(mContext.getResources().getColor(R.color.color_ddb5b5b5));
        dataSet.setHighLightDotColor(color);
        //高亮线
        dataSet.setHighlightLineWidth(1f);
        // Circles and values are turned off, so only the line is drawn, and a touched point is
        // shown by the grey highlight line with a dot in the line colour.
        dataSet.setDrawCircles(false);
        //设置显示值
        dataSet.setDrawValues(false);
        dataSet.setDrawCircleHole(false);
        // text size of values
        dataSet.setValueTextSize(10f);
        // set the filled area
        dataSet.setDrawFilled(false);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15.f);
        //曲线展示类型
        if (linerMode == null) {
            // A null mode falls back to LINEAR.
            dataSet.setMode(LineDataSet.Mode.LINEAR);
        } else {
            dataSet.setMode(linerMode);
        }
    }

    /**
     * 显示折线图
     *
     * @param yAxis         左边Y轴
     * @param xAxis         底部X轴
     * @param lineChart     图表控件
     * @param dataList      展示数据list
     * @param lineChartName 折线图名称
     * @param color         历史线颜色
     * @param whichButton   折线图类型
     */
    public void showLineChart(YAxis yAxis, XAxis xAxis, LineChart lineChart
            , List<HomePageMerchantSettleCountResponseBean.HomePageMerchantSettleCountListItemBean> dataList
            , String lineChartName, int color, final int whichButton) {
        // Entry x is the list index plus 0.2, matching the axis minimum, and y is num truncated by
        // intValue. For example, nums 5, 8.7 and 2 become (0.2, 5), (1.2, 8) and (2.2, 2). An
        // empty list gives a data set with no entries.
        List<Entry> dataVals = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            //拼接数据
            HomePageMerchantSettleCountResponseBean.HomePageMerchantSettleCountListItemBean bean = dataList.get(i);
            dataVals.add(new Entry((i + 0.2f), bean.getNum().intValue()));
        }
        //左边Y轴
        yAxis.setValueFormatter((v, axis) -> {
            String label = v + "";
            if (label.length() == 0) {
                return label;
            }
            label = String.valueOf((long) v);
            return label;
        });

        //底部X轴
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // With granularity 1, x values land near the entry index; (int) truncation maps
                // 2.2 to index 2, and the modulo keeps the index inside the list. An empty
                // dataList has no labels.
                if (dataList.isEmpty()) {
                    return "";
                }
                String time = dataList.get((int) value % dataList.size()).getTime();
                // Codes 2, 3, 6 and 7 show the server time string unchanged; every other code
                // passes it through DateUtil.formatLineDate. The formatter keeps this call's
                // dataList and whichButton until the axis gets a new formatter.
                if (whichButton == 2 || whichButton == 3 || whichButton == 6 || whichButton == 7) {
                    return time;
                } else {
                    return DateUtil.formatLineDate(time);
                }
            }
        });
        // With force true, the axis draws exactly this many labels spread evenly over its range.
        // Such labels can fall between whole indices, where the formatter's int cast picks the
        // lower index. The pairs 0/4, 1/5, 2/6 and 3/7 get the same counts, and a code outside 0–7
        // keeps the axis's previous count.
        switch (whichButton) {
            case 0:
                xAxis.setLabelCount(5, true);
                break;
            case 1:
                xAxis.setLabelCount(9, true);
                break;
            case 2:
                xAxis.setLabelCount(6, true);
                break;
            case 3:
                xAxis.setLabelCount(12, true);
                break;
            case 4:
                xAxis.setLabelCount(5, true);
                break;
            case 5:
                xAxis.setLabelCount(9, true);
                break;
            case 6:
                xAxis.setLabelCount(6, true);
                break;
            case 7:
                xAxis.setLabelCount(12, true);
                break;
        }
        // Without force, the left axis treats 4 as an approximate label count.
        yAxis.setLabelCount(4);
        // This call comes after both formatters are set, because the marker is built from
        // xAxis.getValueFormatter(). Codes below 4 give marker state 0, and codes 4–7 give state
        // 1.
        setMarkerView(xAxis, lineChart, whichButton < 4 ? 0 : 1);
        // lineChartName becomes the data-set label, which the legend shows as its only text.
        LineDataSet lineMoneyHistoryDataSet = new LineDataSet(dataVals, lineChartName);
        initLineDataSet(lineMoneyHistoryDataSet, color, LineDataSet.Mode.LINEAR);

        LineData allMoneyData = new LineData(lineMoneyHistoryDataSet);

        //设置折线图数据
        lineChart.setData(allMoneyData);
    }

    public void setMarkerView(XAxis xAxis, LineChart chart, int markState) {
        // setChartView ties the marker to this chart, setMarker replaces any earlier marker, and
        // invalidate requests a redraw.
        LineChartMarkView markView = new LineChartMarkView(mContext, xAxis.getValueFormatter(), markState);
        markView.setChartView(chart);
        chart.setMarker(markView); // set the marker to the chart
        chart.invalidate();
    }


    public void setLineChart1CheckBoxStatus(int status) {
        // Only the code is recorded; nothing here reloads or redraws a chart.
        this.firstLineChartType = status;
    }

    public void setLineChart2CheckBoxStatus(int status) {
        this.secondLineChartType = status;
    }

}

/*
 * Builds the promotion tab screen: a pull-to-refresh layout holding an image banner, an
 * auto-scrolling logo strip, a vertical list of activity cards and shortcut buttons. initView
 * finds the views, sets up the list's divider and layout manager, and wires the refresh, load-more
 * and button listeners. initData sets the title and the merchant section from
 * GlobalConfig.b_source_type, fills the card list through getInfo, then fills the logo strip and
 * the banner. All data here is built locally from fixed values. onResume and onPause start and
 * stop the logo strip's scrolling.
 */
package com.selvara.gome.gpopularize.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.base.BaseFragment;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.GlideUtil;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gpopularize.R;
import com.selvara.gome.gpopularize.entity.HomePageInfoAgentResponseBean;
import com.selvara.gome.gpopularize.entity.PopularizeListBean;
import com.selvara.gome.gpopularize.entity.PopularizeLogoListBean;
import com.selvara.gome.gpopularize.ui.adapter.PopularizeAdapter;
import com.selvara.gome.gpopularize.ui.adapter.PopularizeLogoListAdapter;
import com.selvara.gome.gpopularize.ui.view.AutoPollRecyclerView;
import com.selvara.gome.gpopularize.ui.view.RecycleViewDivider;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

/**
 * 推广
 */
public class PopularizeFragment extends BaseFragment {

    private Banner popularize_banner_rv;
    private RecyclerView popularizeRecycler;
    private PopularizeAdapter popularizeAdapter;
    /**
     * Image addresses for the banner; playBanner appends to this list and clearAll empties it.
     */
    private ArrayList<String> bannerImgList = new ArrayList<>();
    private TextView tools_issue_coupon,quanyi_issue_coupon;//活动设置按钮
    private TextView act_more_btn;
    private LinearLayout merchant_part;
    private LinearLayout on_site_news;
    private LinearLayout send_sms;
    private TextView act_title;
    /**
     * Logo点亮合作商
     */
    private ArrayList<PopularizeLogoListBean> mData = new ArrayList<>();
    /**
     * Auto-scrolling strip for the logos in mData. It is started in onResume, stopped in onPause,
     * and also stopped in initData when the source type is 0.
     */
    private AutoPollRecyclerView recycler;
    private ArrayList<HomePageInfoAgentResponseBean.AdlistItem> bannerList = new ArrayList<>();

    /**
     * Backing list for popularizeAdapter. The adapter holds this same object, so the list is
     * cleared and refilled in place.
     */
    private ArrayList<PopularizeListBean> list = new ArrayList<>();

    private SmartRefreshLayout smartRefreshLayout;
    private ClassicsHeader header;
    private ImageView popularize_search_btn;
    private int pageSize = 5;
    /**
     * Page counter: a refresh resets it to 1 and each load-more adds one, so two load-mores after
     * a refresh leave it at 3.
     */
    private int pageIndex = 1;

    @Override
    public int getResource() {
        return R.layout.fragment_popularize;
    }

    @Override
    public void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        header = view.findViewById(R.id.header);
        // The header found in the layout becomes the refresh header before the listeners below are
        // attached.
        smartRefreshLayout.setRefreshHeader(header);
        // The rebound animation after the user releases the list lasts 300 ms.
        smartRefreshLayout.setReboundDuration(300);
        act_title = view.findViewById(R.id.act_title);
        merchant_part = view.findViewById(R.id.merchant_part);
        on_site_news = view.findViewById(R.id.on_site_news);
        send_sms = view.findViewById(R.id.send_sms);
        popularize_search_btn = view.findViewById(R.id.popularize_search_btn);
        tools_issue_coupon = view.findViewById(R.id.tools_issue_coupon);
        quanyi_issue_coupon = view.findViewById(R.id.quanyi_issue_coupon);
        popularize_banner_rv = (Banner) view.findViewById(R.id.popularize_banner);
        popularizeRecycler = (RecyclerView) view.findViewById(R.id.popularize_recycler);
        act_more_btn = view.findViewById(R.id.act_more_btn);
        recycler = (AutoPollRecyclerView) view.findViewById(R.id.recycler);
        popularizeRecycler.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.color_f7f7f7)));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        popularizeRecycler.setLayoutManager(manager);
        // setHasFixedSize tells RecyclerView that item changes do not alter its own size, which
        // lets it skip some layout passes.
        popularizeRecycler.setHasFixedSize(true);

        // A pull-down restarts from page 1 and rebuilds the lists through getInfo, which also
        // schedules the end of the refresh animation.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            getInfo(false);
        });

        // A load-more advances the page and calls getMoreInfo, which only closes the footer.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            getMoreInfo(false);
        });

        act_more_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MethodUtils.myToast(getActivity(), "此功能正在开发中。。。");
            }
        });

        on_site_news.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MethodUtils.myToast(getActivity(), "此功能正在开发中。。。");
            }
        });

        send_sms.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MethodUtils.myToast(getActivity(), "此功能正在开发中。。。");
            }
        });

        tools_issue_coupon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MethodUtils.myToast(getActivity(), "此功能正在开发中。。。");
            }
        });

        quanyi_issue_coupon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MethodUtils.myToast(getActivity(), "此功能正在开发中。。。");
            }
        });

        popularize_search_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The search button opens another screen through BaseCommonActivity.jumpOriginal
                // with the code "b001".
                BaseCommonActivity.jumpOriginal(mContext, "b001");
            }
        });

    }

    private void getMoreInfo(boolean isV) {
        // Ends the load-more animation after 1000 ms without adding rows, so the list length stays
        // the same.
        smartRefreshLayout.finishLoadMore(1000);
    }

    @Override
    public void initData() {
        // b_source_type 0 hides the merchant section and stops the logo strip, and 1 shows the
        // section. Any other value leaves the title and visibility as the layout set them.
        switch (GlobalConfig.b_source_type) {
            case 0:
                act_title.setText("活动统计");
                merchant_part.setVisibility(View.GONE);
                recycler.stop();
                break;
            case 1:
                act_title.setText("商户活动");
                merchant_part.setVisibility(View.VISIBLE);
                break;
        }


        // getInfo clears the lists and sets the five rows.
        getInfo(true);

        //设置第一个banner点亮动态滚动效
        initFirstBanner();
        playBanner(popularize_banner_rv, bannerImgList, bannerList);

    }

    /**
     * 查询并加载Info
     */
    private void getInfo(boolean isV) {
        // Clearing first stops repeated refreshes from stacking rows; without it, each pull would
        // add five more cards.
        clearAll();
        // nextInt(1500) returns 0 to 1499, so delayTime runs from 500 to 1999 ms; for example, a
        // draw of 700 closes the refresh after 1200 ms.
        int randomRefresh = new Random().nextInt(1500);//控制刷新时间
        int delayTime = randomRefresh + 500;

        setInfo();
        // The delay keeps the refresh header visible for that many milliseconds after the rows are
        // set.
        smartRefreshLayout.finishRefresh(delayTime);

    }


    /**
     * 清除设置所缓存内容
     */
    private void clearAll() {
        bannerImgList.clear();
        mData.clear();
        list.clear();
    }

    private void setInfo() {
        // One bean object is added five times, so all five rows share the same instance and show
        // the same text.
        PopularizeListBean bean =      new PopularizeListBean("0","","五一拉新活动-盲盒机","10天14小时17分后截止","参与商户数量：20");
        list.add(bean);
        list.add(bean);
        list.add(bean);
        list.add(bean);
        list.add(bean);

        // A new adapter is made on each call over the same list object, and setAdapter rebinds all
        // rows.
        popularizeAdapter = new PopularizeAdapter(mContext, list);
        popularizeRecycler.setAdapter(popularizeAdapter);

    }

    private void initFirstBanner() {
        // Six logo entries with ids 0 to 5 are added to mData in this order, and each address is
        // passed unchanged to the logo adapter.
        PopularizeLogoListBean popularizeLogoListBean = new PopularizeLogoListBean("0","https://files.example/group1/M00/00/00/Cpw12mCefxeAITZsAAGGSb3FdVE488.jpg");
        PopularizeLogoListBean popularizeLogoListBean1 = new PopularizeLogoListBean("1","https://files.example/group1/M00/00/00/Cpw122CfKfWAWvuYAAOV7BZlSH4337.png");
        PopularizeLogoListBean popularizeLogoListBean2 = new PopularizeLogoListBean("2","https://files.example/group1/M00/00/00/Cpw122CfKeGAGPgUAAOV7BZlSH4146.png");
        PopularizeLogoListBean popularizeLogoListBean3 = new PopularizeLogoListBean("3","https://files.example/group1/M00/00/00/Cpw12mCfKgSABQqxAAOV7BZlSH4820.png");
        PopularizeLogoListBean popularizeLogoListBean4 = new PopularizeLogoListBean("4","https://files.example/group1/M00/00/00/Cpw12mCfKhGAYrqFAAOV7BZlSH4816.png");
        PopularizeLogoListBean popularizeLogoListBean5 = new PopularizeLogoListBean("5","https://files.example/group1/M00/00/00/Cpw122CfKiGAC7Z9AAOV7BZlSH4260.png");
        mData.add(popularizeLogoListBean);
        mData.add(popularizeLogoListBean1);
        mData.add(popularizeLogoListBean2);
        mData.add(popularizeLogoListBean3);
        mData.add(popularizeLogoListBean4);
        mData.add(popularizeLogoListBean5);
        PopularizeLogoListAdapter mAdapter = new PopularizeLogoListAdapter(mContext, mData);
        recycler.setLoop();
        recycler.setAlphaItem(true);
        recycler.setClickable(false);
        // Returning true from the touch listener consumes every touch event, so the user cannot
        // drag the strip and it moves only by its own scrolling.
        recycler.setOnTouchListener((v, event)-> true);
        recycler.setAdapter(mAdapter);

        // 设置item被选中监听
        recycler.setOnItemSelectedListener(position -> {
            // Shows the selected position in a short toast.
            Toast.makeText(mContext, "position=" + position, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolling starts on every resume and stops on every pause, so the strip moves only while
        // the fragment is resumed.
        recycler.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        recycler.stop();
    }

    /**
     * The images come from imageList and the click data from adList. A click uses the same
     * position in both, so the two lists must line up.
     */
    private void playBanner(Banner banner, ArrayList<String> imageList, ArrayList<HomePageInfoAgentResponseBean.AdlistItem> adList) {
        // Three images are appended in this order, so banner pages 0 to 2 show these entries.
        imageList.add("https://files.example/group1/M00/00/00/Cpw12mCefxeAITZsAAGGSb3FdVE488.jpg");
        imageList.add("https://files.example/group1/M00/00/00/Cpw122CfKfWAWvuYAAOV7BZlSH4337.png");
        imageList.add("https://files.example/group1/M00/00/00/Cpw122CfKeGAGPgUAAOV7BZlSH4146.png");
        //设置banner样式
        banner.setBannerStyle(1);
        //设置轮播动画
        banner.setBannerAnimation(Transformer.Accordion);
        //设置轮播图片间隔时间
        banner.setDelayTime(3000);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path is turned into a String with toString and passed to GlideUtil, with
                // banner_default as both drawable arguments.
                GlideUtil.loadImageLoading(context, path.toString(), imageView,
                        R.drawable.banner_default, R.drawable.banner_default);
            }
        });
        //设置图片集合
        banner.setImages(imageList);
        //设置指示器的位置
        banner.setIndicatorGravity(6);
        // The position given to the listener is used directly as an index into both adList and
        // bannerList.
        banner.setOnBannerListener(position -> {
            // If adList is empty, clicks do nothing. bannerList starts empty and nothing in this
            // class adds to it.
            if (MethodUtils.isNotEmpty(adList)) {
                // The check reads adList but the jump reads bannerList. Here both are the same list
                // object.
                if (adList.get(position).is_forward.equals("1"))
                    BaseCommonActivity.jump(mContext, bannerList.get(position).forward_type, bannerList.get(position).forward_url, "banner");
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
}

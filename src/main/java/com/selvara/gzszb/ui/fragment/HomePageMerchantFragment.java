/*
 * Drives the merchant home screen: initView binds the views and wires each tile, then initData
 * shows the shop name, loads the data and starts the notice marquee. getInfo empties the banner
 * image lists and sends two independent requests. The merchant-info reply goes through setInfo,
 * which splits the ads into two banners and fills the statistics labels. The menu reply rebuilds
 * the four-column grid. Pull-to-refresh runs the same getInfo with the loading flag off. The
 * banner lists and mData are shared between getInfo, setInfo and the banner click handlers.
 */
package com.selvara.gzszb.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.base.BaseFragment;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.gapi.GCommonApi;
import com.selvara.gome.gcommon.util.GlideUtil;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.web.AgentWebActivity;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gome.gmine.ui.activity.MineBondActivity;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.api.GHomeRequest;
import com.selvara.gzszb.request.requestbean.HomePageMenuRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageMerchantInfoRequestBean;
import com.selvara.gzszb.request.responsebean.HomePageInfoAgentResponseBean;
import com.selvara.gzszb.request.responsebean.HomePageInfoMerchantResponseBean;
import com.selvara.gzszb.request.responsebean.HomePageMenuResponseBean;
import com.selvara.gzszb.ui.activity.AnnouncementListActivity;
import com.selvara.gzszb.ui.activity.CaptureActivity;
import com.selvara.gzszb.ui.activity.CollectionActivity;
import com.selvara.gzszb.ui.activity.HomeSearchActivity;
import com.selvara.gzszb.ui.activity.MineVipActivity;
import com.selvara.gzszb.ui.activity.SwitchShopActivity;
import com.selvara.gzszb.ui.activity.SystemMessageListActivity;
import com.selvara.gzszb.ui.adapter.HomeMerchantMenuListAdapter;
import com.selvara.gzszb.ui.view.AutoScrollTextView;
import com.selvara.gzszb.ui.view.CustomSmartRefrushHead;
import com.permissionx.guolindev.PermissionX;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomePageMerchantFragment extends BaseFragment {
    private Context mContext;
    private ImageView home_page_message;
    private LinearLayout scan_button;
    private LinearLayout issue_coupons_ll,settlement_ll,order_ll,member_ll,coupon_ll,collection_ll;
    private RelativeLayout announcement_ll;
    private RecyclerView menuListRv;
    private TextView today_order_amount,coupons_used_in_month,new_members_in_month,orders_today,coupons_collected_purchased_in_month,earnings_in_month,switch_shop,title,textName;
    private ArrayList<HomePageMenuResponseBean> menuList = new ArrayList<>();
    private HomeMerchantMenuListAdapter homeMenuListAdapter;
    /**
     * Starts as an empty bean so it is never null before the first reply, then is replaced by each
     * successful merchant-info reply.
     */
    private HomePageInfoMerchantResponseBean mData = new HomePageInfoMerchantResponseBean();
    /**
     * Ad items for the first banner, kept in the same order as bannerImgList1 so a banner position
     * indexes both lists alike.
     */
    private ArrayList<HomePageInfoAgentResponseBean.AdlistItem> bannerList_1 = new ArrayList<>();
    private ArrayList<HomePageInfoAgentResponseBean.AdlistItem> bannerList_2 = new ArrayList<>();
    /**
     * Image URLs handed to banner1; cleared by clearAll and refilled by setInfo on each load.
     */
    private ArrayList<String> bannerImgList1 = new ArrayList<>();
    private ArrayList<String> bannerImgList2 = new ArrayList<>();
    private Banner banner1,banner2;
    private View fragment_merchant_top_view;
    private NestedScrollView fragment_merchant_nestedscro;
    private AutoScrollTextView autoScrollTextView;
    private SmartRefreshLayout smartRefreshLayout;
    private CustomSmartRefrushHead header; //  自定义刷新样式
    /**
     * Fixed notice texts for the marquee, filled once by setTextAutoScroll.
     */
    private List<String> announcementNameList = new ArrayList<>();
    /**
     * 搜索
     */
    private RelativeLayout searchLayout,fragment_merchant_top_tips;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with startScroll in setTextAutoScroll so the marquee stops with the fragment.
        autoScrollTextView.stopScroll();//释放资源
    }

    @Override
    public void initView(View view) {
        // Kept for the click handlers and request callbacks below, which use this context rather
        // than calling getActivity again.
        mContext = getActivity();
        title = (TextView)view.findViewById(R.id.title);
        textName = (TextView)view.findViewById(R.id.textName);
        fragment_merchant_nestedscro = (NestedScrollView)view.findViewById(R.id.fragment_merchant_nestedscro);
        // The listener is a field initialised at construction, so it already exists when
        // registered here.
        fragment_merchant_nestedscro.setOnScrollChangeListener(onScrollChangeListener);
        fragment_merchant_top_view = view.findViewById(R.id.fragment_merchant_top_view);
        smartRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.smart_refresh_layout);
        header = (CustomSmartRefrushHead)view.findViewById(R.id.header);
        // The header is looked up from the layout and installed before the refresh listener below
        // is set.
        smartRefreshLayout.setRefreshHeader(header);
        smartRefreshLayout.setReboundDuration(300);  //设置 Header 回弹动画时长
        switch_shop = (TextView)view.findViewById(R.id.switch_shop);
        banner1 = (Banner)view.findViewById(R.id.banner1);
        banner2 = (Banner)view.findViewById(R.id.banner2);
        autoScrollTextView = (AutoScrollTextView)view.findViewById(R.id.paomadeng_tv);
        home_page_message = (ImageView)view.findViewById(R.id.home_page_message);
        scan_button = (LinearLayout)view.findViewById(R.id.scan_ll);
        announcement_ll = (RelativeLayout)view.findViewById(R.id.announcement_ll);
        fragment_merchant_top_tips = (RelativeLayout)view.findViewById(R.id.fragment_merchant_top_tips);
        menuListRv = (RecyclerView)view.findViewById(R.id.menuListRv);
        today_order_amount = (TextView)view.findViewById(R.id.today_order_amount);
        coupons_used_in_month = (TextView)view.findViewById(R.id.coupons_used_in_month);
        new_members_in_month = (TextView)view.findViewById(R.id.new_members_in_month);
        orders_today = (TextView)view.findViewById(R.id.orders_today);
        coupons_collected_purchased_in_month = (TextView)view.findViewById(R.id.coupons_collected_purchased_in_month);
        earnings_in_month = (TextView)view.findViewById(R.id.earnings_in_month);
        searchLayout = (RelativeLayout) view.findViewById(R.id.home_pafe_search_layout);
        settlement_ll = (LinearLayout) view.findViewById(R.id.settlement_ll);
        order_ll = (LinearLayout) view.findViewById(R.id.order_ll);
        member_ll = (LinearLayout) view.findViewById(R.id.member_ll);
        coupon_ll = (LinearLayout) view.findViewById(R.id.coupon_ll);
        issue_coupons_ll = (LinearLayout) view.findViewById(R.id.issue_coupons_ll);
        collection_ll = (LinearLayout)view.findViewById(R.id.collection_ll);

        fragment_merchant_top_tips.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), MineBondActivity.class));
            }
        });

        //  下拉刷新监听
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // nextInt(1500) returns 0 to 1499, so the delay is 500 to 1999 ms; for example a draw
            // of 1000 gives 1500 ms. The header closes after this delay whether or not the
            // requests below have answered.
            int delayTime = new Random().nextInt(1500) + 500;
            smartRefreshLayout.finishRefresh(delayTime);
            // Passes false where initData passes true, so a refresh hands the false flag to both
            // request callbacks.
            getInfo(false);    //  获取数据
        });

        //  消息
        home_page_message.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), SystemMessageListActivity.class);
                startActivity(intent);
            }
        });
        //  公告
        announcement_ll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), AnnouncementListActivity.class);
                startActivity(intent);
            }
        });
        //  扫码
        scan_button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Asks for the camera only when the scan tile is tapped; the scanner screen opens
                // only if every requested permission is granted.
                PermissionX.init(HomePageMerchantFragment.this)
                        .permissions(Manifest.permission.CAMERA)
                        .setDialogTintColor(Color.parseColor("#008577"), Color.parseColor("#83e8dd"))
                        .onExplainRequestReason((scope, deniedList) -> {
                            // Shown for permissions that were denied, to explain the request and
                            // offer to ask again.
                            scope.showRequestReasonDialog(deniedList, "扫码需要您同意以下权限才能正常使用", "我已明白", "取消");
                        })
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                startActivity(new Intent(getActivity(), CaptureActivity.class));
                            } else {
                                // Reached when the camera is still denied after the dialogs, so
                                // the scanner never opens without it.
                                MethodUtils.myToast(getActivity(), "您拒绝了摄像头权限，如需使用此功能，请手动打开设置");
                            }
                        });
            }
        });
        //  切换店铺
        switch_shop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), SwitchShopActivity.class);
                startActivity(intent);
            }
        });
        //  搜索菜单
        searchLayout.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), HomeSearchActivity.class));
            }
        });
        //  发行券
        issue_coupons_ll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The coupon-issuing page is a web page: its address is the shared H5 base plus a
                // fixed route, passed in the "url" extra.
                Intent intent = new Intent(mContext, AgentWebActivity.class);
                intent.putExtra("url", GCommonApi.BASE_H5+"pages/IssuingSecurities/Home/Home");
                mContext.startActivity(intent);
            }
        });
        //  收款
        collection_ll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mContext.startActivity(new Intent(getActivity(), CollectionActivity.class));
            }
        });
        //  券管理
        coupon_ll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, AgentWebActivity.class);
                // Same web screen as coupon issuing, pointed at the voucher-management route.
                intent.putExtra("url", GCommonApi.BASE_H5+"pages/IssuingSecurities/voucherManagement/voucherManagement");
                mContext.startActivity(intent);
            }
        });
        //  会员
        member_ll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), MineVipActivity.class));
            }
        });
        //  订单
        order_ll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Toast.makeText(mContext, "订单", Toast.LENGTH_SHORT).show();
            }
        });
        //  结算
        settlement_ll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Toast.makeText(mContext, "结算", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData() {
        // The shop name label is changed only when the global name is non-empty; otherwise the
        // layout's text stays.
        if(MethodUtils.isNotEmpty(GlobalConfig.b_mch_name)){
            textName.setText(GlobalConfig.b_mch_name);
        }
        // Passes true for the first load, unlike pull-to-refresh, which passes false.
        getInfo(true);
        setTextAutoScroll(autoScrollTextView);  //  入参传TextView，可根据需求自定义
    }

    private void getInfo(boolean isLoading) {
        // Must come before the requests, since setInfo appends URLs to the image lists; without it
        // a second load would add each image again.
        clearAll();
        // The two requests run independently and their callbacks may arrive in either order, since
        // they touch different views.
        getHomePageMerchantInfo(isLoading);
        getHomePageMenu(isLoading);
    }

    /**
     * 获取商户首页信息
     */
    private void getHomePageMerchantInfo(boolean isLoading) {
        HomePageMerchantInfoRequestBean bean = new HomePageMerchantInfoRequestBean();
        // The terminal and merchant_id fields are sent on every call; merchant_id is read from the
        // global config each time, so it follows the current value.
        bean.terminal = "2";
        bean.merchant_id = GlobalConfig.b_source_id;
        GHomeRequest.requestGetHomeMerchantInfo(mContext, bean, new GLoadingCallBack<HomePageInfoMerchantResponseBean>(mContext,isLoading) {
            @Override
            public void onSuccess(String code, HomePageInfoMerchantResponseBean merchantInfo) {
                // A failed request only logs, so after an error the labels and banners keep
                // whatever the last successful reply set.
                mData = merchantInfo;
                setInfo(mData);
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                MethodUtils.e(errorData);
            }
        });
    }

    private void getHomePageMenu(boolean isLoading) {
        HomePageMenuRequestBean bean = new HomePageMenuRequestBean();
        bean.role_code = GlobalConfig.b_roleCode;
        // The menu is asked for by the current role code and a fixed platform source string.
        bean.platformSource= "gzsz_biz_app";
        GHomeRequest.requestHomePageMenu(mContext, bean, new GLoadingCallBack<ArrayList<HomePageMenuResponseBean>>(mContext,isLoading) {
            @Override
            public void onSuccess(String code, ArrayList<HomePageMenuResponseBean> menus) {
                // An empty or missing menu list is ignored, leaving the grid as it was.
                if (MethodUtils.isNotEmpty(menus)){
                    menuList = menus;
                    // A new four-column grid and adapter are built on each reply; for example six
                    // entries lay out as one row of four and one row of two.
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
                    menuListRv.setLayoutManager(layoutManager);
                    //  Adapter
                    homeMenuListAdapter = new HomeMerchantMenuListAdapter(mContext, menuList);
                    menuListRv.setAdapter(homeMenuListAdapter);
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                MethodUtils.e(errorData);
            }
        });
    }

    /**
     * Clears only the banner lists. The statistics and menu are left as they are until new data
     * arrives. The item lists are replaced, not emptied, so each banner's click handler keeps the
     * items it shows.
     */
    private void clearAll(){
        bannerImgList1.clear();
        bannerImgList2.clear();
        bannerList_1 = new ArrayList<>();
        bannerList_2 = new ArrayList<>();
    }

    /**
     * The parameter shadows the field; callers pass the field itself.
     */
    private void setInfo(HomePageInfoMerchantResponseBean mData){
        if(MethodUtils.isNotEmpty(mData.ad_list)){
            for (int i = 0; i < mData.ad_list.size(); i++) {
                // Each ad_list entry is sorted by cate: "1" feeds the first banner and "2" the
                // second. If two entries share a cate, the later non-empty one wins. Entries with
                // other cate values are skipped.
                if(mData.ad_list.get(i).cate.equals("1") && MethodUtils.isNotEmpty(mData.ad_list.get(i).list)){
                    bannerList_1 = mData.ad_list.get(i).list;
                }
                if(mData.ad_list.get(i).cate.equals("2") && MethodUtils.isNotEmpty(mData.ad_list.get(i).list)){
                    bannerList_2 = mData.ad_list.get(i).list;
                }
            }
            // Builds the URL list in the same order as the items, which keeps the banner position
            // valid as an index into bannerList_1 in the click handler.
            if(MethodUtils.isNotEmpty(bannerList_1)){
                for (int i = 0; i < bannerList_1.size(); i++) {
                    bannerImgList1.add(bannerList_1.get(i).img_url);
                }
            }
            if(MethodUtils.isNotEmpty(bannerList_2)){
                for (int i = 0; i < bannerList_2.size(); i++) {
                    bannerImgList2.add(bannerList_2.get(i).img_url);
                }
            }
            // Both banners are set up and started only when ad_list is non-empty; with no ads they
            // keep their earlier setup.
            playBanner1(banner1,bannerImgList1,bannerList_1);
            playBanner2(banner2,bannerImgList2,bannerList_2);
        }
        // Each statistics label is set only when both its section and its field are non-empty, so
        // a missing value leaves the previous text on screen.
        if(MethodUtils.isNotEmpty(mData.account_statistics)){
            if(MethodUtils.isNotEmpty(mData.account_statistics.account_income)){
                // This label shows account_statistics.account_income as sent.
                new_members_in_month.setText(mData.account_statistics.account_income);
            }
        }
        if(MethodUtils.isNotEmpty(mData.coupon_statistics)){
            if(MethodUtils.isNotEmpty(mData.coupon_statistics.sold_count)){
                coupons_collected_purchased_in_month.setText(mData.coupon_statistics.sold_count);
            }
            if(MethodUtils.isNotEmpty(mData.coupon_statistics.using_count)){
                coupons_used_in_month.setText(mData.coupon_statistics.using_count);
            }
        }
        if(MethodUtils.isNotEmpty(mData.merch_income_statistics)){
            if(MethodUtils.isNotEmpty(mData.merch_income_statistics.income_amount)){
                earnings_in_month.setText(mData.merch_income_statistics.income_amount);
            }
        }
        if(MethodUtils.isNotEmpty(mData.order_statistics)){
            if(MethodUtils.isNotEmpty(mData.order_statistics.sum)){
                // today_order_amount shows order_statistics.sum, and orders_today below shows
                // order_statistics.count.
                today_order_amount.setText(mData.order_statistics.sum);
            }
            if(MethodUtils.isNotEmpty(mData.order_statistics.count)){
                orders_today.setText(mData.order_statistics.count);
            }
        }
    }

    /**
     * Sets up and starts one carousel: a style and indicator setting, the Accordion transition, a
     * 3000 ms delay between slides, images loaded through Glide, and a click handler that reads
     * the item at the tapped position.
     */
    private void playBanner1(Banner banner,ArrayList<String> data, ArrayList<HomePageInfoAgentResponseBean.AdlistItem> dataBean) {
        banner.setBannerStyle(1);
        banner.setBannerAnimation(Transformer.Accordion);
        banner.setDelayTime(3000);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // banner_default is passed for both the loading and the error image, so a slide
                // shows it until its URL loads or if the load fails.
                GlideUtil.loadImageLoading(context, path.toString(), imageView, R.drawable.banner_default, R.drawable.banner_default);
            }
        });
        banner.setImages(data);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(position -> {
            // Only items whose is_forward equals "1" react to a tap, and they jump by their own
            // forward_type and forward_url with the "banner" source tag.
            if(dataBean.get(position).is_forward.equals("1")){
                BaseCommonActivity.jump(mContext,dataBean.get(position).forward_type,dataBean.get(position).forward_url,"banner");
            }
        });
        // Called after every setting above, so the banner starts with the new images, loader and
        // listener.
        banner.start();
    }

    /**
     * Same setup as playBanner1, applied to the second banner and its own lists.
     */
    private void playBanner2(Banner banner,ArrayList<String> data, ArrayList<HomePageInfoAgentResponseBean.AdlistItem> dataBean) {
        banner.setBannerStyle(1);
        banner.setBannerAnimation(Transformer.Accordion);
        banner.setDelayTime(3000);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideUtil.loadImageLoading(context, path.toString(), imageView, R.drawable.banner_default, R.drawable.banner_default);
            }
        });
        banner.setImages(data);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(position -> {
            // dataBean is the list captured for this call, so taps index into the items this
            // banner was last given.
            if(dataBean.get(position).is_forward.equals("1")){
                BaseCommonActivity.jump(mContext,dataBean.get(position).forward_type,dataBean.get(position).forward_url,"banner");
            }
        });
        banner.start();
    }

    //滚动条滚动改变头部状态
    private NestedScrollView.OnScrollChangeListener onScrollChangeListener =
            (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // A downward scroll (scrollY growing) hides the top bar, for example 0 to 40.
                if (scrollY > oldScrollY) {
                    fragment_merchant_top_view.setVisibility(View.GONE);
                }
                // The bar returns only at the very top: scrolling 40 to 10 keeps it hidden, and 10
                // to 0 shows it again.
                if (scrollY == 0) {
                    fragment_merchant_top_view.setVisibility(View.VISIBLE);
                }
            };

    //  公告
    public void setTextAutoScroll(AutoScrollTextView autoScrollTxView) {
        // Entries are appended on each call, so calling this again would repeat the notices.
        // announcementNameList.get(0) below is reached only after these adds, so the list is
        // never empty there.
        announcementNameList.add("平台认证店铺，得活动权限 公告1");
        announcementNameList.add("平台认证店铺，得活动权限 公告2");
        announcementNameList.add("平台认证店铺，得活动权限 公告3");
        if (autoScrollTxView != null) {
            // The first notice is shown right away, before the scrolling starts.
            autoScrollTxView.setText(announcementNameList.get(0));  //设置默认文字
            autoScrollTxView.setList(announcementNameList);         //设置需要轮循显示的数据
            // Runs until stopScroll is called in onDestroy.
            autoScrollTxView.startScroll();         //开始本地轮循
        }
    }

    @Override
    public int getResource() {
        // The layout whose views initView looks up; every id used there must exist in it.
        return R.layout.fragment_home_page_merchant;
    }
}

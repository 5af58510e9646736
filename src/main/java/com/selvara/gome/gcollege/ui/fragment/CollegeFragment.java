/*
 * Builds the business-school home screen. initView binds the banner, the search button and the
 * section entries. initData then sends the topic request and sets up and starts the banner
 * carousel. Each section entry and "view all" link shows the same toast text. The search button
 * opens the search screen through BaseCommonActivity.jumpOriginal with the "b001" prefix. The
 * banner displays bannerImgList through GlideUtil. A tap is routed through BaseCommonActivity.jump
 * with source "banner" only when bannerList has entries and the tapped item's is_forward is "1".
 * The banner is set up right after the request call, without waiting for its callback.
 */
package com.selvara.gome.gcollege.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.gome.gcollege.R;
import com.selvara.gome.gcollege.api.GCollegeRequest;
import com.selvara.gome.gcollege.entity.CollegeInfoResponseBean;
import com.selvara.gome.gcollege.entity.request.CollegeInfoRequestBean;
import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.base.BaseFragment;
import com.selvara.gome.gcommon.util.GlideUtil;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

/**
 * Describe: 商学院主页Fragment
 *
 */
public class CollegeFragment extends BaseFragment {
    private Banner mBanner;
    private ImageView college_search_btn;
    private TextView college_operation_more_tv, college_marketing_skills_more_tv;
    private RelativeLayout college_operation_novice_layout, college_popularize_operation_zsz_layout, college_operation_kefu_layout, college_marketing_first_layout, college_marketing_second_layout, college_marketing_third_layout;

    /**
     * Image URLs the banner displays; playBanner appends to this list and then hands it to the
     * banner.
     */
    private ArrayList<String> bannerImgList = new ArrayList<>();
    /**
     * Ad items looked up by slide position when a banner is tapped; the click handler does nothing
     * while this list is empty.
     */
    private ArrayList<CollegeInfoResponseBean.AdlistItem> bannerList = new ArrayList<>();

    @Override
    public int getResource() {
        // Layout that BaseFragment.onCreateView inflates for this fragment.
        return R.layout.fragment_college;
    }

    @Override
    public void initView(View view) {
        // Each ID must exist in fragment_college, because every result is used below without a
        // null check.
        mBanner = (Banner) view.findViewById(R.id.college_banner);

        college_search_btn = (ImageView) view.findViewById(R.id.college_search_btn);
        college_operation_more_tv = (TextView) view.findViewById(R.id.college_operation_more_tv);
        college_marketing_skills_more_tv = (TextView) view.findViewById(R.id.college_marketing_skills_more_tv);

        college_operation_novice_layout = (RelativeLayout) view.findViewById(R.id.college_operation_novice_layout);
        college_popularize_operation_zsz_layout = (RelativeLayout) view.findViewById(R.id.college_popularize_operation_zsz_layout);
        college_operation_kefu_layout = (RelativeLayout) view.findViewById(R.id.college_operation_kefu_layout);
        college_marketing_first_layout = (RelativeLayout) view.findViewById(R.id.college_marketing_first_layout);
        college_marketing_second_layout = (RelativeLayout) view.findViewById(R.id.college_marketing_second_layout);
        college_marketing_third_layout = (RelativeLayout) view.findViewById(R.id.college_marketing_third_layout);

        /**
         * 经营管理查看全部
         * */
        college_operation_more_tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // mContext is the host activity, stored by BaseFragment.onCreateView before this
                // listener can fire.
                MethodUtils.myToast(mContext, "此功能正在开发中。。。");
            }
        });
        /**
         * 营销技巧查看全部
         * */
        college_marketing_skills_more_tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MethodUtils.myToast(mContext, "此功能正在开发中。。。");
            }
        });
        /**
         * 经营管理-新手必学
         * */
        college_operation_novice_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MethodUtils.myToast(mContext, "此功能正在开发中。。。");
            }
        });
        /**
         * 经营管理-推广运营
         * */
        college_popularize_operation_zsz_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MethodUtils.myToast(mContext, "此功能正在开发中。。。");
            }
        });
        /**
         * 经营管理-客服通
         * */
        college_operation_kefu_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MethodUtils.myToast(mContext, "此功能正在开发中。。。");
            }
        });
        /**
         * 营销技巧-破局
         * */
        college_marketing_first_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MethodUtils.myToast(mContext, "此功能正在开发中。。。");
            }
        });
        /**
         * 营销技巧-精细化
         * */
        college_marketing_second_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MethodUtils.myToast(mContext, "此功能正在开发中。。。");
            }
        });
        /**
         * 营销技巧-加速
         * */
        college_marketing_third_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MethodUtils.myToast(mContext, "此功能正在开发中。。。");
            }
        });
        /**
         * 跳转到商学院-搜索
         * */
        college_search_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The "b001" prefix makes jumpOriginal open the intent built for the home search
                // host.
                BaseCommonActivity.jumpOriginal(mContext, "b001");
            }
        });
    }

    @Override
    public void initData() {
        getInfo();//获取商学院数据

        playBanner(mBanner, bannerImgList, bannerList);
    }

    private void getInfo() {
        CollegeInfoRequestBean params = new CollegeInfoRequestBean();
        // Fixed codeId value sent with every request from this screen.
        params.codeId = "TOPIC1621825977174";
        // The callback is built with mContext; the outcome arrives in onSuccess or onFailure
        // below.
        GCollegeRequest.requestGetCollegeInfo(mContext, params, new GLoadingCallBack<String>(mContext) {

            @Override
            public void onSuccess(String code, String data) {

            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                // Shows the message to the user; the raw answer goes only to the log.
                MethodUtils.myToast(mContext, message);
                MethodUtils.e(errorData);
            }
        });
    }

    /**
     * 播放Banner图片
     * @param banner
     * @param bannerImgList
     * @param bannerList
     */
    private void playBanner(Banner banner, ArrayList<String> bannerImgList, ArrayList<CollegeInfoResponseBean.AdlistItem> bannerList) {
        // The banner's images come from these three fixed URLs, not from the response to getInfo.
        bannerImgList.add("https://img.example/group1/M00/00/00/Cpw12mCefxeAITZsAAGGSb3FdVE488.jpg");
        bannerImgList.add("https://img.example/group1/M00/00/00/Cpw122CfKfWAWvuYAAOV7BZlSH4337.png");
        bannerImgList.add("https://img.example/group1/M00/00/00/Cpw122CfKeGAGPgUAAOV7BZlSH4146.png");

        // Style and indicator gravity are passed as raw ints that the Banner library interprets.
        // The delay of 3000 is in milliseconds, so each slide shows for three seconds.
        banner.setBannerStyle(1);
        //设置轮播效果，可查看Transformer
        banner.setBannerAnimation(Transformer.Accordion);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path Object is turned into a String with toString, and banner_default is
                // passed for both drawable arguments of GlideUtil.loadImageLoading.
                GlideUtil.loadImageLoading(context, path.toString(), imageView, R.drawable.banner_default, R.drawable.banner_default);
            }
        });
        // The list object handed over here is the same one the URLs were just appended to.
        banner.setImages(bannerImgList);
        //设置小圆点放于哪个位置
        banner.setIndicatorGravity(6);
        //监听
        banner.setOnBannerListener(position -> {
            //点击Banner,跳转
            if (MethodUtils.isNotEmpty(bannerList)) {
                // position indexes bannerList directly, so it must line up with the images; items
                // whose is_forward is not "1" are ignored. Example: tapping slide 0 whose item has
                // forward_type "2" makes jump call jumpH5 with isTitle false.
                if (bannerList.get(position).is_forward.equals("1")) {//"1":可转发
                    BaseCommonActivity.jump(mContext,
                            bannerList.get(position).forward_type,//转发类型
                            bannerList.get(position).forward_url,//展示页的url地址
                            "banner");
                }
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
}

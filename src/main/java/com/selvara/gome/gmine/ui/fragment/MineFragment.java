/*
 * Shows the account page: the merchant name from GlobalConfig, the current cache size, and rows
 * that open the deposit, settings, password and agreement screens. initView binds the views and
 * then calls initEvent, which attaches the click handlers; initData fills in the name and cache
 * size. After a confirm dialog, logout clears stored preferences, opens the login screen and
 * closes the app's other activities. Tapping the avatar starts a picture selection whose result
 * comes back through onActivityResult under request code 21 and is shown in the round image.
 */
package com.selvara.gome.gmine.ui.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvara.gome.gcommon.base.BaseFragment;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.ActivityManager;
import com.selvara.gome.gcommon.util.DataCleanManager;
import com.selvara.gome.gcommon.util.JumpIntentBridgeUtil;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.PreferenceUtil;
import com.selvara.gome.gcommon.view.DeleteDialog;
import com.selvara.gome.gcommon.view.RoundImageView;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.gcommon.web.AgentWebActivity;
import com.selvara.gome.ghttp.util.GMethodUtils;
import com.selvara.gome.gmine.R;
import com.selvara.gome.gmine.ui.activity.MineBondActivity;
import com.selvara.gome.gmine.ui.activity.SettingActivity;
import com.selvara.gome.gmine.ui.activity.UpdatePwdActivity;
import com.selvara.gome.gmine.view.MineItemView;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

/**
 * 我的页面
 */

public class MineFragment extends BaseFragment {

    private TitleBar mTitle;
    /**
     * 设置
     */
    private MineItemView setting;
    /**
     * 保证金
     */
    private MineItemView mine_baozhengjin;
    /**
     * 昵称
     */
    private TextView mine_nick_name;
    /**
     * 缓存
     */
    private MineItemView mine_clear;
    /**
     * 修改密码
     */
    private MineItemView mine_update_pwd;
    /**
     * 退出登录
     */
    private Button mine_exit_login;
    /**
     * 头像
     */
    private RoundImageView mine_head;
    /**
     * Display text for the cache row; it keeps "0M" if reading the size fails, and is reset to
     * "0M" after clearing.
     */
    private String cache = "0M";
    /**
     * 关于
     */
    private MineItemView mine_about;
    /**
     * 意见反馈
     */
    private MineItemView mine_opinion;
    /**
     * 帮助
     */
    private MineItemView mine_help;
    /**
     * 客服
     */
    private MineItemView mine_kefu;

    @Override
    public void initView(View view) {
        mTitle = (TitleBar) view.findViewById(R.id.title_bar_view);
        mTitle.setTitle("我的");
        setting = (MineItemView) view.findViewById(R.id.mine_setting);
        mine_baozhengjin = (MineItemView) view.findViewById(R.id.mine_baozhengjin);
        mine_nick_name = (TextView) view.findViewById(R.id.mine_nick_name);
        mine_clear = (MineItemView) view.findViewById(R.id.mine_clear);
        mine_update_pwd = (MineItemView) view.findViewById(R.id.mine_update_pwd);
        mine_exit_login = (Button) view.findViewById(R.id.mine_exit_login);
        mine_head = (RoundImageView) view.findViewById(R.id.mine_head);
        mine_about = (MineItemView) view.findViewById(R.id.mine_about);
        mine_opinion = (MineItemView) view.findViewById(R.id.mine_opinion);
        mine_help = (MineItemView) view.findViewById(R.id.mine_help);
        mine_kefu = (MineItemView) view.findViewById(R.id.mine_kefu);
        // Handlers are attached only after every view above is found, since the listeners
        // reference those fields.
        initEvent();
    }

    private void initEvent() {
        mine_baozhengjin.setOnClickListener(v -> {
            getActivity().startActivity(new Intent(getActivity(), MineBondActivity.class));
        });
        setting.setOnClickListener(v -> {
            getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
        });

        mine_clear.setOnClickListener(v -> {
            // post defers the clearing to the view's message queue, so the tap handler returns
            // first; the work still runs on the main thread.
            mine_clear.post(() -> {
                //清除缓存
                DataCleanManager.clearAllCache(getActivity());
                // Set straight to "0M" rather than measured again after clearing.
                cache = "0M";
                mine_clear.setContent(cache);
                MethodUtils.myToast(getActivity(), "缓存已清除");
            });
        });

        mine_update_pwd.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), UpdatePwdActivity.class));
        });

        mine_exit_login.setOnClickListener(v -> {
            exitLogin();
        });

        mine_head.setOnClickListener(v -> {
            // The request code given here must match the 21 checked in onActivityResult, or the
            // chosen picture is ignored.
            PictureSelector
                    .create(getActivity(), 21) //选择Activity请求码
                    .selectPicture(true, 200, 200, 1, 1);
        });

        mine_about.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AgentWebActivity.class);
            intent.putExtra("isShowTite", true);
            intent.putExtra("url", "https://h5.shop.example/protocol/agreement.html");
            startActivity(intent);
        });

        mine_opinion.setOnClickListener(v -> {
            MethodUtils.myToast(mContext, "此功能正在开发中。。。");
        });

        mine_help.setOnClickListener(v -> {
            MethodUtils.myToast(mContext, "此功能正在开发中。。。");
        });

        mine_kefu.setOnClickListener(v -> {
            MethodUtils.myToast(mContext, "此功能正在开发中。。。");
        });

    }

    @Override
    public void initData() {
        GlobalConfig.getInstance();
        // When no merchant name is stored, the label keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(GlobalConfig.b_mch_name)) {
            mine_nick_name.setText(GlobalConfig.getInstance().b_mch_name);
        }
        //获取缓存
        try {
            // On any failure the previous value of cache is kept and shown below.
            cache = DataCleanManager.getTotalCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mine_clear.setContent(cache);
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // The lambda is handed to DeleteDialog along with the prompt text; the logout steps run
        // only when the dialog invokes it.
        new DeleteDialog(getActivity(), v -> {
            //清空本地保存的登录信息
            PreferenceUtil.getInstance(getActivity());
            // Stored preferences are wiped before navigating, so the login screen is opened after
            // the old account's saved data is gone.
            PreferenceUtil.clearData();

            Intent intent = JumpIntentBridgeUtil.jumpIntent(getActivity(), R.string.login_agent_host);
            // setFlags replaces any flags the bridge put on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            jump(getActivity(), intent, null);

            //退出关闭其他页面
            ActivityManager.getInstance().exit();
        }, "确认退出当前账号？").show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the avatar request are handled; when data is null the avatar is left
        // unchanged.
        if (requestCode == 21) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra(PictureSelector.PICTURE_RESULT);
                MethodUtils.i(GMethodUtils.TAG, "是否裁剪: " + pictureBean.isCut());
                Log.i(GMethodUtils.TAG, "原图地址: " + pictureBean.getPath());
                Log.i(GMethodUtils.TAG, "图片 Uri: " + pictureBean.getUri());
                // A cropped result is decoded from its file path into a bitmap; otherwise the
                // image is set from its Uri.
                if (pictureBean.isCut()) {
                    //是否裁剪
                    mine_head.setImageBitmap(BitmapFactory.decodeFile(pictureBean.getPath()));
                } else {
                    mine_head.setImageURI(pictureBean.getUri());
                }
            }
        }
    }

    @Override
    public int getResource() {
        return R.layout.fragment_mine;
    }
}

/*
 * Shows a one-key login screen whose buttons either send the user to another login method through
 * the hosting OneKeyLoginActivity or send an SMS login request. initView looks up the views and
 * makes the agreement row visible. initData then attaches this fragment as the click listener of
 * three of those views, so it relies on initView having filled the fields first. onClick routes by
 * view id, and the login path only goes on to dealLogin when the agreement checkbox is ticked.
 */
package com.selvara.gome.glogin.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvara.gome.gcommon.base.BaseFragment;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.ghttp.network2.callback.GBaseCallBack;
import com.selvara.gome.glogin.R;
import com.selvara.gome.glogin.api.GLoginRequest;
import com.selvara.gome.glogin.entity.requestbean.UserSmsLoginRequest;
import com.selvara.gome.glogin.ui.activity.OneKeyLoginActivity;

public class OneKeyLoginFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_phone, login_account, login_sms, tv_deals, tv_auth_provider, go_next;
    private CheckBox checkBox;

    @Override
    public void initView(View view) {
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_auth_provider = view.findViewById(R.id.tv_auth_provider);
        go_next = view.findViewById(R.id.go_next);
        login_account = view.findViewById(R.id.login_account);
        login_sms = view.findViewById(R.id.login_sms);
        tv_deals = view.findViewById(R.id.tv_deals);
        checkBox = view.findViewById(R.id.checkbox);

        //处理协议
        view.findViewById(R.id.ll_agreement_container).setVisibility(View.VISIBLE);

    }


    @Override
    public int getResource() {
        return R.layout.glogin_fragment_onkey_login;
    }

    @Override
    public void initData() {
        super.initData();
        // login_sms, login_account and go_next are read here, so calling initData before initView
        // would throw a NullPointerException on these fields.
        login_sms.setOnClickListener(this);
        login_account.setOnClickListener(this);
        go_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Branches compare view ids, so a click from any other view falls through with no effect.
        // The account branch passes 0 and the SMS branch passes 1 to jumpToOtherLoginWay. The cast
        // assumes the host is OneKeyLoginActivity; the null check only covers a detached fragment.
        if (view.getId() == R.id.login_account) {
            //去账号登录
            if (getActivity() != null) {
                ((OneKeyLoginActivity) getActivity()).jumpToOtherLoginWay(0);
            }
        } else if (view.getId() == R.id.login_sms) {
            //去短信登录
            if (getActivity() != null) {
                ((OneKeyLoginActivity) getActivity()).jumpToOtherLoginWay(1);
            }
        } else if (view.getId() == R.id.go_next) {
            // Only go_next sends a login request, once the agreement is ticked; the other two
            // buttons only change the login screen.
            if (!checkBox.isChecked()) {
                // Returning here keeps dealLogin from running, so no request is sent while the box
                // is unticked.
                MethodUtils.myToast(mContext, getString(R.string.glogin_agreement));
                return;
            }
            dealLogin();
        }
    }

    /**
     * Builds a UserSmsLoginRequest from constant field values and hands it to
     * GLoginRequest.requestUserSmsLogin together with the callback below.
     */
    private void dealLogin() {
        //执行登录功能
        UserSmsLoginRequest bean = new UserSmsLoginRequest();
        bean.login_name = "13800000000";
        bean.scene = "0";
        bean.valid_code = "685343";
        bean.auth_info = "ds";
        bean.auth_channel = "0";
        bean.login_auth_id = "ds";
        // The callback only logs: response prints the returned data and failure prints the
        // message, both under the tag response. start and requestFinish do nothing, and no login
        // state is saved or shown to the user here.
        GLoginRequest.requestUserSmsLogin(mContext, bean, new GBaseCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String code, String data) {
                Log.e("response", "response: " + data);
            }

            @Override
            public void failure(String message, Exception e) {
                Log.e("response", "errorMsg: " + message);

            }

            @Override
            public void requestFinish() {

            }
        });
    }
}

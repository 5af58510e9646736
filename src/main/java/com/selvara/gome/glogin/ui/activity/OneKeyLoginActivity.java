/*
 * Hosts the one-tap login fragment on a screen whose back key does nothing, so the title bar
 * offers the only ways out. Closing goes to the main page, and "换个账号" opens UserLoginActivity in
 * SMS mode for a result. When that SMS login returns RESULT_OK, this screen also moves on to the
 * main page.
 */
package com.selvara.gome.glogin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selvara.gome.gcommon.util.JumpIntentBridgeUtil;
import com.selvara.gome.glogin.GloginConstant;
import com.selvara.gome.glogin.R;
import com.selvara.gome.glogin.ui.LoginBaseActivity;
import com.selvara.gome.glogin.ui.fragment.OneKeyLoginFragment;

public class OneKeyLoginActivity extends LoginBaseActivity {
    /**
     * Request codes 1001, 1002 and 1003 are for account, SMS and other login; onActivityResult
     * acts only on 1002.
     */
    public static final int REQUEST_CODE_LOGIN_ACCOUNT = 1001;
    public static final int REQUEST_CODE_LOGIN_SMS = REQUEST_CODE_LOGIN_ACCOUNT +1;
    public static final int REQUEST_CODE_LOGIN_OTHER = REQUEST_CODE_LOGIN_ACCOUNT + 2;

    @Override
    protected int getContentViewId() {
        return  R.layout.glogin_activity_one_key_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // The bundle is empty; the fragment goes into fl_fragment_container under the tag
        // "onekeylogin".
        OneKeyLoginFragment fragment = new OneKeyLoginFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        changeFragment(fragment,"onekeylogin");
    }

    @Override
    public void initView() {
        super.initView();
        mTitlebar.setLeftImageResource(R.drawable.common_nav_close)
                .setRightTitle("换个账号")
                .setLeftLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToMain();
                    }
                })
                .setRightLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 selects SMS login, and onActivityResult handles its result.
                        jumpToOtherLoginWay(1);
                    }
                });



    }

    private void jumpToMain() {
        Intent intent = JumpIntentBridgeUtil.jumpIntent(
                mContext,
                R.string.main_page_host);
        // If no activity resolves the main-page intent, nothing starts and this screen stays open.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
            finishActivityWithAnim();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN_SMS:
                // Any other result code, such as a cancelled SMS login, leaves the user on this
                // screen.
                if (RESULT_OK == resultCode) {
                    jumpToMain();
                }
                break;
            default:
                break;
        }
    }

    public void jumpToOtherLoginWay(int type) {
        Intent  intent = new Intent();
        // Stays 0 for any type other than 0, 1 and 2; the empty intent is then started without
        // asking for a result.
        int requestCode = 0;
        if (type == 0) {//等于0时候，跳转到账号登录

            requestCode = REQUEST_CODE_LOGIN_ACCOUNT;
            intent.putExtra(GloginConstant.BUSINESS_TYPE_KEY, GloginConstant.BUSINESS_TYPE_ACCOUNT_LOGIN);
            intent.setClass(mContext, UserLoginActivity.class);
        } else if (type == 1) {

            requestCode = REQUEST_CODE_LOGIN_SMS;
            intent.putExtra(GloginConstant.BUSINESS_TYPE_KEY, GloginConstant.BUSINESS_TYPE_SMS_LOGIN);
            intent.setClass(mContext, UserLoginActivity.class);
        } else if (type == 2) {
            // Type 2 sets only the request code and no class, so whether anything starts depends
            // on the resolveActivity check below.
            requestCode = REQUEST_CODE_LOGIN_OTHER;
        }

        if (intent.resolveActivity(getPackageManager()) != null) {
            if (requestCode != 0) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }
        }
    }

    private void changeFragment(Fragment fragment , String tag) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment_container, fragment, tag);
        // Allowing state loss avoids the exception commit throws once state has been saved, but
        // the replace is lost if the activity is then recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Swallows the back key so the one-tap screen can only be left through the title bar.
        return;
    }
}

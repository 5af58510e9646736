/*
 * Base for fragments. onCreateView inflates getResource, sets mPrepare and stores the host
 * activity as mContext. onViewCreated then reads arguments, calls initView, registers with
 * EventBus when needEventBus is true and calls initData. onDestroy unregisters. Static jump
 * helpers mirror those in BaseCommonActivity; the class-based and request-code overloads cast
 * context to Activity, so they need one.
 */
package com.selvara.gome.gcommon.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvara.gome.gcommon.util.EventBusUtil;
import com.selvara.gome.gcommon.util.IntentUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 所有Fragment的父类
 *
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Becomes true once onCreateView has inflated the root view.
     */
    public boolean mPrepare = false;
    public View mRootView;
    public Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        this.mRootView = inflater.inflate(getResource(), container, false);
        mPrepare = true;
        // Set here, before onViewCreated, so initView and initData can use the host activity.
        mContext = getActivity();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: arguments, then views, then EventBus, then data, so initData can rely on
        // both arguments and views.
        getBundleArg();
        initView(view);
        EventBusUtil.register(this, needEventBus());
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same needEventBus flag as the registration in onViewCreated, so an override
        // must return a constant.
        EventBusUtil.unregister(this, needEventBus());
    }

    /**
     * fragment 的回退监听事件
     *
     * @return true is Intercept
     */
    public boolean onBackPressed() {
        // Returning false leaves the back press to the host; a subclass returns true to consume
        // it.
        return false;
    }

    //读取传入参数，子类按需重写
    public void getBundleArg() {
    }

    /**
     * @return
     * @MethodName getResource
     * @MethodDesc 返回该Fragment的视图资源
     */
    public abstract int getResource();

    /**
     * Empty by default; called after initView and EventBus registration.
     */
    public void initData() {

    }

    public boolean needEventBus() {
        return false;
    }

    public abstract void initView(View view);

    //----------------------------------------------多种跳转方法：Start---------------------------------------------------------

    /**
     * 单纯的跳转
     *
     * @param context
     * @param intent
     * @param bundle
     */
    public static void jump(Context context, Intent intent, Bundle bundle) {
        // A null bundle becomes an empty one before putExtras, as in BaseCommonActivity.jump.
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 普通的跳转
     *
     * @param context
     * @param ac
     * @param requestCode
     * @param paramsMap
     */
    public static void jump(Context context, Class ac
            , int requestCode, Map<String, Object> paramsMap) {
        Intent intent = new Intent(context, ac);
        IntentUtils.setIntentParams(intent, paramsMap);
        // A requestCode above zero starts for a result; both branches cast context to Activity.
        if (requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) context).startActivity(intent);
        }
    }

    public static void jump(Context context, Class ac, int requestCode) {
        // Delegates with an empty parameter map.
        jump(context, ac, requestCode, new HashMap<String, Object>());
    }

    /**
     * 有返回值跳转
     *
     * @param context
     * @param intent
     * @param requestCode
     * @param paramsMap
     */
    public static void jump(Context context, Intent intent
            , int requestCode, Map<String, Object> paramsMap) {
        IntentUtils.setIntentParams(intent, paramsMap);
        if (requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) context).startActivity(intent);
        }
    }

    //----------------------------------------------多种跳转方法：End---------------------------------------------------------
}

/*
 * Base for activities. onCreate sets the layout from getContentViewId, locks portrait, styles the
 * status bar, stores mContext, registers with EventBus when needEventBus is true, runs initView
 * then initData, and adds the activity to ActivityManager. onDestroy dismisses the loading dialog
 * and reverses both registrations. Static jump helpers start activities from an Intent, from a
 * class plus a parameter map, or from a source plus a forward type. The last form maps banner,
 * menu and search codes onto jumpOriginal or the AgentWebActivity H5 screen. Smaller helpers cover
 * UI-thread toasts, resources, network state, a slide-out finish and a single reusable loading
 * dialog.
 */
package com.selvara.gome.gcommon.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.selvara.gome.gcommon.R;
import com.selvara.gome.gcommon.util.ActivityManager;
import com.selvara.gome.gcommon.util.EventBusUtil;
import com.selvara.gome.gcommon.util.IntentUtils;
import com.selvara.gome.gcommon.util.JumpIntentBridgeUtil;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.view.CommodLoding;
import com.selvara.gome.gcommon.web.AgentWebActivity;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 所有Activity的父类
 *
 */
public abstract class BaseCommonActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; it is null before then, which is why getStringRes checks it.
     */
    public Context mContext;
    //debug log tag
    public String TAG = "";
    //loading
    private CommodLoding loadingDialog;

    /**
     * Uses the runtime subclass's simple name, so each subclass gets its own tag without
     * overriding anything.
     */
    public BaseCommonActivity() {
        TAG = this.getClass().getSimpleName();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initView runs, so subclasses can find their views there.
        setContentView(getContentViewId());
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBar();
        // Assigned before EventBus registration, initView and initData, so all of them can use
        // mContext.
        mContext = this;
        // onDestroy unregisters with the same needEventBus flag, so an override must return the
        // same answer both times.
        EventBusUtil.register(this, needEventBus());
        initView();
        initData();
        // The activity is added only after initData returns, and onDestroy removes it again.
        ActivityManager.getInstance().addActivity(this);//加入堆栈

    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBar() {
        // Subclasses override setStatusBar to use a different colour or mode.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Return true in a subclass to register with EventBus in onCreate and unregister in onDestroy.
     */
    public boolean needEventBus() {
        return false;
    }

    @Override
    protected void onStop() {
        //隐藏软键盘
        super.onStop();
        // Hides the keyboard each time the activity stops, using the decor view's window token.
        hideInputMethodManager();
    }

    /**
     * @see #onStop()
     */
    public void hideInputMethodManager() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is hidden only when the manager
        // exists.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    //----------------------------------------------多种跳转方法：Start---------------------------------------------------------

    /**
     * 单纯的跳转
     *
     * @param context
     * @param intent
     * @param bundle
     */
    public static void jump(Context context, Intent intent, Bundle bundle) {
        // A null bundle is replaced with an empty one, so putExtras always receives a Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        // Uses Context.startActivity, so no result comes back even when the context is an
        // Activity.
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
        // Only a requestCode above zero starts for a result; zero or below starts normally. Both
        // branches cast context, so it must be an Activity.
        if (requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) context).startActivity(intent);
        }
    }

    public static void jump(Context context, Class ac, int requestCode) {
        // Delegates with an empty parameter map, so the intent carries no extras.
        BaseCommonActivity.jump(context, ac, requestCode, new HashMap<String, Object>());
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
        // Same branching as the class-based overload, but the caller supplies the Intent, which
        // can carry its own target and extras.
        IntentUtils.setIntentParams(intent, paramsMap);
        if (requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) context).startActivity(intent);
        }
    }

    /**
     * 按来源和转发类型跳转
     *
     * @param context
     * @param forward_type 转发类型：banner 1 原生，2 H5 无标题栏，3 H5 有标题栏；
     *                     menu 0 原生，1 H5 有标题栏，2 H5 无标题栏；
     *                     search 1 H5 无标题栏，2 原生，4 H5 有标题栏
     * @param forward_url  传递地址
     * @param from         区分界面banner/search/menu
     */
    public static void jump(Context context, String forward_type, String forward_url, String from) {
        // from picks the code table. An empty or null from only shows a toast. For any other from,
        // forward_type must be non-null because equals is called on it. Example: from "menu" with
        // "1" opens H5 with a title bar, while from "banner" with "1" goes to jumpOriginal. Codes
        // not listed for a source start nothing.
        if (TextUtils.isEmpty(from)) {
            MethodUtils.myToast(context, "缺少必要参数，请重试！");
        } else if (from.equals("banner")) {
            if (forward_type.equals("1")) {
                jumpOriginal(context, forward_url);
            } else if (forward_type.equals("2")) {
                jumpH5(context, forward_url, false);
            } else if (forward_type.equals("3")) {
                jumpH5(context, forward_url, true);
            }
        } else if (from.equals("menu")) {
            if (forward_type.equals("0")) {
                jumpOriginal(context, forward_url);
            } else if (forward_type.equals("1")) {
                jumpH5(context, forward_url, true);
            } else if (forward_type.equals("2")) {
                jumpH5(context, forward_url, false);
            } else if (forward_type.equals("3")) {

            }
        } else if (from.equals("search")) {
            if (forward_type.equals("1")) {
                jumpH5(context, forward_url, false);
            } else if (forward_type.equals("2")) {
                jumpOriginal(context, forward_url);
            } else if (forward_type.equals("3")) {

            } else if (forward_type.equals("4")) {
                jumpH5(context, forward_url, true);
            }
        }
    }

    /**
     * 跳转H5
     *
     * @param context
     * @param url
     * @param isTitle true 显示标题, false 不显示标题
     */
    public static void jumpH5(Context context, String url, boolean isTitle) {
        // The target page receives only two extras, the URL under "url" and the title flag under
        // "isShowTite".
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShowTite", isTitle);
        // Passes a null bundle, which jump replaces with an empty one.
        BaseCommonActivity.jump(context, intent, null);
    }

    /**
     * 跳转特定模块的Activity
     *
     * @param context
     * @param url
     */
    public static void jumpOriginal(Context context, String url) {
        // Matches on prefix only, so "b001" followed by anything still opens the search host. b002
        // and b003 both open the data report host, b004 and b005 both open the code management
        // host, and any other value starts nothing. Each intent comes from JumpIntentBridgeUtil,
        // given a host string resource.
        if (url.startsWith("b001")) {
            BaseCommonActivity.jump(context, JumpIntentBridgeUtil.jumpIntent(context, R.string.home_search_host), null);
        } else if (url.startsWith("b002")) {
            BaseCommonActivity.jump(context, JumpIntentBridgeUtil.jumpIntent(context, R.string.data_report_host), null);
        } else if (url.startsWith("b003")) {
            BaseCommonActivity.jump(context, JumpIntentBridgeUtil.jumpIntent(context, R.string.data_report_host), null);
        } else if (url.startsWith("b004")) {
            BaseCommonActivity.jump(context, JumpIntentBridgeUtil.jumpIntent(context, R.string.code_management_host), null);
        } else if (url.startsWith("b005")) {
            BaseCommonActivity.jump(context, JumpIntentBridgeUtil.jumpIntent(context, R.string.code_management_host), null);
        }
    }
    //----------------------------------------------多种跳转方法：End---------------------------------------------------------

    public void showToast(Activity context, String msg) {
        // Does nothing for a null activity or an empty message. Otherwise the toast uses the
        // application context and is posted to the UI thread, so this can be called from a
        // background thread.
        if (context != null && !TextUtils.isEmpty(msg)) {
            final Context toastContext = context.getApplication();
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MethodUtils.myToast(toastContext, msg);
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any cached loading dialog, then unregisters using the same needEventBus flag that
        // onCreate used.
        dismissDialog();
        EventBusUtil.unregister(this, needEventBus());
        ActivityManager.getInstance().removeActivity(this);//从堆栈移除
    }

    //----------------------------------------------退出程序：Start---------------------------------------------------------
    //退出程序
    public void exitApp() {
        // finish is called first, then the process is killed; System.exit runs only if killProcess
        // returns, and any exception is swallowed.
        finish();
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }
    //----------------------------------------------退出程序：End---------------------------------------------------------


    //----------------------------------------------资源类方法：Start---------------------------------------------------------
    public String getStringRes(int stringId) {
        // Returns an empty string when called before onCreate has set mContext.
        return mContext == null ? "" : mContext.getResources().getString(stringId);
    }

    public int getColorRes(int colorId) {
        // Resolves against this activity itself, so unlike getStringRes it needs no null check.
        return ContextCompat.getColor(this, colorId);
    }

    //----------------------------------------------资源类方法：End---------------------------------------------------------

    //----------------------------------------------网络类方法：Start---------------------------------------------------------
    public boolean isNetConnected() {
        return MethodUtils.isNetworkConnect(this);
    }
    //----------------------------------------------网络类方法：End---------------------------------------------------------

    //----------------------------------------------动效方法：Start---------------------------------------------------------

    protected void finishActivityWithAnim() {
        finish();
        // An enter animation of 0 means none, so only the closing activity animates, sliding out
        // with slide_out_bottom.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    //----------------------------------------------动效方法：End---------------------------------------------------------

    //----------------------------------------------加载框方法：Start---------------------------------------------------------

    public void showDialog(String msg) {
        Log.e("showDialog", "showDialog: ");
        // The dialog is created once with msg and then reused, so a new msg takes effect only
        // after dismissDialog has cleared the field.
        if (loadingDialog == null) {
            loadingDialog = new CommodLoding(mContext, msg);
        }
        loadingDialog.show();

    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes the next showDialog build a fresh dialog with its own
            // message.
            loadingDialog = null;
        }
    }

    //----------------------------------------------加载框方法：End---------------------------------------------------------
}

/*
 * Implements the methods that page JavaScript calls on the native side. Each takes a JSON string
 * that must carry back_command_name, the name of the page function to call back. Scan, login and
 * login-info calls are posted to the main thread and routed through dealWithJsMethod, which parses
 * the JSON, stores the callback name in AppUtil.methodName and picks an action by request type;
 * jumpToIntent then carries that action out. Scanning first asks for camera permission and then
 * starts the capture screen for a result, so its answer reaches the page later through
 * AgentWebActivity.onActivityResult using the stored name. Login info is sent back to the page at
 * once.
 */
package com.selvara.gome.gcommon.web;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.selvara.gome.gcommon.R;
import com.selvara.gome.gcommon.common.Constants;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.AppUtil;
import com.selvara.gome.gcommon.util.JumpIntentBridgeUtil;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.ghttp.util.GMethodUtils;
import com.just.agentweb.AgentWeb;
import com.permissionx.guolindev.PermissionX;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidInterface {

    private AgentWeb agent;
    private AgentWebActivity context;
    /**
     * Request types that select a branch in dealWithJsMethod and jumpToIntent; they are local
     * switch keys, separate from Constants.REQUEST_CODE_SCAN, which is used as the activity
     * request code.
     */
    public static final int REQUEST_SCAN = 10001;
    public static final int BACK_HOME = 10002;
    public static final int APP_LOGIN = 10003;
    public static final int APP_LOGIN_YES = 10004;
    public static final int APP_LOGIN_NO = 10005;
    public static final int GET_LOGIN_INFO = 10006;
    public static final int GET_MOBILE_URL = 10007;
    public static final int GOME_AUTH_LOGIN = 10008;
    private String TAG = "AndroidInterfaceWeb";
    /**
     * JSON key whose value names the page function to call back.
     */
    private final String jsKey = "back_command_name";
    /**
     * JavascriptInterface methods run on a WebView background thread, so work that requests
     * permissions, starts activities or calls into the web view is posted to this main-looper
     * Handler.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    public AndroidInterface(AgentWeb agent, AgentWebActivity context) {
        this.agent = agent;
        this.context = context;
    }

    /**
     * 扫码
     * @param jsonStr
     */
    @JavascriptInterface
    public void qr_code_scan(String jsonStr) {
        // Posted so the permission request and the scan screen start on the main thread; the log
        // line records which thread runs it.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                MethodUtils.e("qr_code_scan",jsonStr+"//:main Thread:"+Thread.currentThread());
                dealWithJsMethod(jsonStr, REQUEST_SCAN);
            }
        });
    }
    /**
     * 退出页面
     * @param jsonStr
     */
    @JavascriptInterface
    public void back_Home(String jsonStr) {
        // Ignores jsonStr and finishes the hosting activity.
        MethodUtils.e("back_Home");
        context.finish();
    }
    /**
     * 登录
     * @param jsonStr
     */
    @JavascriptInterface
    public void app_login(String jsonStr) {
        MethodUtils.e("app_login");
        // Posted to the main thread; dealWithJsMethod chooses APP_LOGIN_YES or APP_LOGIN_NO from
        // GlobalConfig.isLogin.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                MethodUtils.e("app_login","main Thread:"+Thread.currentThread());
                dealWithJsMethod(jsonStr, APP_LOGIN);
            }
        });


    }
    /**
     * 获取登录信息
     * login_name 登录名
     * user_uid 用户id
     * source_type  渠道标识
     * source_id   渠道号
     * mch_name   商家渠道标识
     * @param jsonStr
     */
    @JavascriptInterface
    public void get_login_info(String jsonStr) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                    MethodUtils.e("get_login_info",jsonStr+"//:main Thread:"+Thread.currentThread());
                    dealWithJsMethod(jsonStr, GET_LOGIN_INFO);
            }
        });

    }
    /**
     * 跳转指定页面
     */
    private void jumpToIntent(int type,String methodName) {
        switch (type) {
            case REQUEST_SCAN://扫码
                // Resolves the capture screen from a host string resource and adds a webview
                // extra; Constants.REQUEST_CODE_SCAN is the code AgentWebActivity.onActivityResult
                // checks when the scan returns.
                Intent intent = JumpIntentBridgeUtil.jumpIntent(context, R.string.home_capture_host);
                intent.putExtra("webview","webview");
                context.startActivityForResult(intent, Constants.REQUEST_CODE_SCAN);
                break;
            case BACK_HOME://退出页面

                break;
            case APP_LOGIN://登录
                break;
            case APP_LOGIN_YES://登录成功


                break;
            case APP_LOGIN_NO://登录失败

                break;
            case GET_LOGIN_INFO://登录信息
                //json封装
                Map<String,String> params = new HashMap<>();
                // Login info is read from static GlobalConfig fields, and String.valueOf turns
                // source_type into text whatever its type.
                String source_type = String.valueOf(GlobalConfig.b_source_type);
                String source_id = GlobalConfig.b_source_id;
                String mch_name = GlobalConfig.b_mch_name;
                String source_no = GlobalConfig.b_source_no;
                params.put("source_type",source_type);//渠道类别
                params.put("source_id",source_id);//渠道id
                params.put("mch_name",mch_name);//商户渠道标识
                params.put("source_no",source_no);//来源编号
                params.put("return_code","00");
                params.put("return_msg","成功");
                params.put("user_uid",GlobalConfig.b_uid);
                params.put("login_name",GlobalConfig.b_phone);
                String jsonStr =  GMethodUtils.toJsonStr(params);
                jsonStr = "\"" + jsonStr + "\"";

                // Hand-written JSON text in which every quote is preceded by a backslash, carrying
                // the same eight fields as the params map above; it is passed as the single
                // argument to the page function named by methodName.
                String loginInfo = "{\\\"user_uid\\\":\\\""+ GlobalConfig.b_uid
                        +"\\\",\\\"login_name\\\":\\\"" + GlobalConfig.b_phone
                        +"\\\",\\\"return_code\\\":\\\"" + "00"
                        + "\\\",\\\"source_type\\\":\\\"" +source_type
                        +  "\\\",\\\"return_msg\\\":\\\"" + "成功" +
                        "\\\",\\\"mch_name\\\":\\\"" + GlobalConfig.b_mch_name+
                        "\\\",\\\"source_id\\\":\\\"" +GlobalConfig.b_source_id+
                        "\\\",\\\"source_no\\\":\\\"" +GlobalConfig.b_source_no+
                        "\\\"}";

                // Calls the page back at once with the name taken from back_command_name; unlike
                // scanning, no activity result is involved.
                agent.getJsAccessEntrace().quickCallJs(methodName,loginInfo);
                MethodUtils.e(jsonStr);

                break;
            case GOME_AUTH_LOGIN://单点登录
                break;
        }
    }

    /**
     *  处理js传过来的参数，判断是否有指定字段，!=null就执行，否则弹出Toast提示用户交互格式不好等~~~
     * @param jsonStr
     */
    private void dealWithJsMethod(String jsonStr,int type){
        MethodUtils.e(TAG,"---"+jsonStr);
        // A substring check runs before parsing: empty input, or input that never mentions
        // back_command_name, only shows a format-error toast. Text that mentions the key but is
        // not valid JSON is caught below and only logged.
        if(!TextUtils.isEmpty(jsonStr) && jsonStr.contains(jsKey)){
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has(jsKey)){
                    String methodName = jsonObject.optString(jsKey);
                    // Stored globally so AgentWebActivity.onActivityResult can call the page back
                    // after a scan; each later request carrying the key overwrites it, so the most
                    // recent callback name is the one used.
                    AppUtil.methodName = methodName;
                    switch (type){
                        case REQUEST_SCAN:
                            String [] permissions = {Manifest.permission.CAMERA};
                            // Scanning starts only if the camera permission is granted; a denial
                            // shows a toast and the page gets no callback.
                            PermissionX.init( context).permissions(permissions)
                                    .setDialogTintColor(Color.parseColor("#008577"), Color.parseColor("#83e8dd"))
                                    .request((allGranted, grantedList, deniedList) -> {
                                        if (allGranted) {
                                            //跳转到扫码
                                            jumpToIntent(REQUEST_SCAN,methodName);
                                        } else {
                                            MethodUtils.myToast(context,"您拒绝了摄像头权限，如需使用此功能，请手动打开设置");
                                        }
                                    });


                            break;
                        case BACK_HOME://退出页面
                            jumpToIntent(BACK_HOME,methodName);

                            break;
                        case APP_LOGIN://登录
                            if (GlobalConfig.isLogin){//已登录
                                jumpToIntent(AndroidInterface.APP_LOGIN_YES,methodName);
                            }else {
                                jumpToIntent(AndroidInterface.APP_LOGIN_NO,methodName);
                            }

                            break;
                        case GET_LOGIN_INFO://登录信息
                        jumpToIntent(GET_LOGIN_INFO,methodName);
                            break;
                        case GET_MOBILE_URL://API地址

                            break;
                        case GOME_AUTH_LOGIN://登录

                            break;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                MethodUtils.e(TAG,"解析错误");
            }
        }else {
            MethodUtils.myToast(context, "交互格式错误，请重试");
        }
    }
}

/*
 * Builds the pull-to-refresh header that SmartRefreshLayout drives, inflating a layout with a head
 * image, a spinner image and a status text into this LinearLayout. onStateChanged sets the prompt
 * text for each pull state and shows the spinner once refreshing begins. onStartAnimator turns the
 * head image and starts the endless spinner rotation. onFinish shows the result text, hides the
 * spinner and ends its rotation, then returns the delay the layout waits. The spinnerRotation
 * field is the state these calls share: onStartAnimator replaces it and onFinish ends it.
 */
package com.selvara.gzszb.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.selvara.gzszb.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CustomSmartRefrushHead extends LinearLayout implements RefreshHeader {

    private  View mRefrushSmartHeadView;
    private ImageView mRefrush_smart_head_iv;
    private ImageView mRefrush_smart_head_pg;
    private TextView mRefrush_smart_head_tv;

    public CustomSmartRefrushHead(Context context) {
        super(context);
        initRefrushView(context);
    }
    public CustomSmartRefrushHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRefrushView(context);
    }
    public CustomSmartRefrushHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRefrushView(context);
    }
    /**
     * 初始化视图
     */
    private void initRefrushView(Context context) {
        setGravity(Gravity.CENTER);
        // Inflating with a null parent drops the layout root's own layout_ attributes, so addView
        // gives it this LinearLayout's default wrap-content params, and the centre gravity set
        // above places it.
        mRefrushSmartHeadView = LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, null);
        addView(mRefrushSmartHeadView);

        // Each lookup needs a matching id in layout_refresh_header; a missing one leaves the field
        // null and the first callback that touches it throws.
        mRefrush_smart_head_pg = mRefrushSmartHeadView.findViewById(R.id.progress_bar);
        mRefrush_smart_head_iv = mRefrushSmartHeadView.findViewById(R.id.refresh_head);
        mRefrush_smart_head_tv = mRefrushSmartHeadView.findViewById(R.id.tv_ptr_header);
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        //颜色变化的时候回调，无需实现
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        //释放的高度（高度和刷新圈结束时候的高度）

    }
    /**
     * Holds the spinner's current animator so onFinish can end the one started by the latest
     * onStartAnimator.
     */
    private ObjectAnimator spinnerRotation = new ObjectAnimator(); //定义动画

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

        // Both end values are given, so the head image turns from 0 to 180 degrees over one second
        // on every refresh, even though it is left at 180 after the previous one.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(mRefrush_smart_head_iv, "rotation", 0, 180);
        rotation.setDuration(1000);
        rotation.start();

        // The spinner turns a full 360 degrees each second and repeats without end; only end() in
        // onFinish stops it, whatever the result.
        spinnerRotation = ObjectAnimator.ofFloat(mRefrush_smart_head_pg, "rotation", 0, 360);
        spinnerRotation.setDuration(1000);
        spinnerRotation.setRepeatCount(ValueAnimator.INFINITE);
        spinnerRotation.setRepeatMode(ValueAnimator.RESTART);
        spinnerRotation.start();

        //开始动画（高度和刷新的时候高度一样）
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {

        // The result text replaces the refreshing prompt and stays until the next state listed in
        // onStateChanged overwrites it.
        if (success){
            mRefrush_smart_head_tv.setText("刷新成功");
        }else {
            mRefrush_smart_head_tv.setText("刷新失败");
        }
        // The spinner is hidden on either result; onStateChanged shows it again when the next
        // refresh starts.
        mRefrush_smart_head_pg.setVisibility(GONE);
        spinnerRotation.end();
        //动画结束，该方法的返回值将作为handler.postDelay 的第二个参数，用于决定多久才真正结束刷新
        //也可以通过该回调决定系统究竟是成功了还是失败了
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        //状态改变
        switch (newState) {
            // The idle state shares the release prompt, so the header reads the same at rest as
            // when the pull has passed the trigger point.
            case None:
            case ReleaseToRefresh:
                mRefrush_smart_head_tv.setText("松开刷新");
                break;
            case PullDownToRefresh:
                mRefrush_smart_head_tv.setText("下拉刷新");
                break;
            case Refreshing:
                mRefrush_smart_head_tv.setText("正在刷新");
                mRefrush_smart_head_pg.setVisibility(VISIBLE);
                break;
            // Any state not listed, such as the finished state, leaves the text as it is, which
            // keeps the success or failure text from onFinish on screen.
            default:
                break;
        }
    }
}

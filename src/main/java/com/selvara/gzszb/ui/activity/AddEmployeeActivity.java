/*
 * Shows a form for a new employee with name, role, status, phone number and SMS code. Role and
 * status come from fixed lists through one options picker, whose type argument decides which
 * TextView receives the chosen label. The SMS button starts a countdown on itself only when the
 * phone field holds 11 characters, and confirm only validates the fields and shows one of two
 * toasts. onDestroy cancels any running countdown.
 */
package com.selvara.gzszb.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.glogin.view.GLoginCountDownTimer;
import com.selvara.gzszb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建员工
 */
public class AddEmployeeActivity extends BaseCommonActivity {
    /**
     * Title handed to the picker; each role or status click overwrites it right before calling
     * showPickerView.
     */
    private String mTitle="";
    private TitleBar mTitlebar;
    private EditText name,phone_num,SMS_verification_code;
    private TextView role,status,cancel_bt,confirm_bt,getSMS_code;
    /**
     * Replaced by a new picker on every open; the finish and cancel handlers read this field, so
     * they act on the latest picker.
     */
    private OptionsPickerView pvOptions;
    private List<String> roleList;
    private List<String> statusList;
    private boolean employee_status=true;
    /**
     * Set when the SMS button passes the phone check, and cancelled in onDestroy.
     */
    private GLoginCountDownTimer codeDownTimer;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_employee;
    }

    @Override
    protected void initView() {
        mTitlebar=(TitleBar)findViewById(R.id.title_bar_view);
        role = (TextView) findViewById(R.id.role);
        getSMS_code = (TextView) findViewById(R.id.getSMS_code);
        name = (EditText) findViewById(R.id.name);
        status = (TextView) findViewById(R.id.status);
        cancel_bt = (TextView) findViewById(R.id.cancel_bt);
        confirm_bt = (TextView) findViewById(R.id.confirm_bt);
        phone_num = (EditText) findViewById(R.id.phone_num);
        SMS_verification_code = (EditText) findViewById(R.id.SMS_verification_code);
        if (employee_status){
            status.setEnabled(true);
        }
        mTitlebar
                .setTitle("新建员工")
                .setLeftImageResource(R.drawable.common_return)
                .setLeftLayoutClickListener(v -> finish());
        getSMS_code.setOnClickListener(new NoDoubleClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                //如果手机号不为空并且11位数
                if (!TextUtils.isEmpty(phone_num.getText().toString().trim()) && phone_num.getText().toString().trim().length() == 11) {
                    codeDownTimer = new GLoginCountDownTimer(getSMS_code);
                    codeDownTimer.start();
                }
            }
        });
        role.setOnClickListener(new NoDoubleClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                // Rebuilt on each click; the index the picker returns maps straight into this
                // four-item list.
                roleList=new ArrayList<>();
                roleList.add("总监");
                roleList.add("经理");
                roleList.add("组长");
                roleList.add("普通员工");
                mTitle="员工角色";
                // Type 0 routes the choice into role.
                showPickerView(roleList,0,mTitle);
            }
        });
        status.setOnClickListener(new NoDoubleClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                statusList=new ArrayList<>();
                statusList.add("在职");
                statusList.add("离职");
                mTitle="员工状态";
                // Type 1 routes the choice into status.
                showPickerView(statusList,1,mTitle);
            }
        });
        cancel_bt.setOnClickListener(new NoDoubleClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        confirm_bt.setOnClickListener(new NoDoubleClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                // After trimming, name and role must be non-empty, the phone exactly 11 characters
                // and the code exactly 6; status is not checked. For example, the code "12345" has
                // 5 characters, so the missing-information toast shows.
                if (!TextUtils.isEmpty(name.getText().toString().trim()) && !TextUtils.isEmpty(role.getText().toString().trim()) &&
                         !TextUtils.isEmpty(phone_num.getText().toString().trim()) &&  phone_num.getText().toString().trim().length() == 11  && !TextUtils.isEmpty(SMS_verification_code.getText().toString().trim())  && SMS_verification_code.getText().toString().trim().length()==6) {
                   Toast.makeText(mContext, "信息已提交，接口已调用，请耐心等待！", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext, "缺少必要信息，请确认后提交",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void initData() {

    }
    //   选择角色或状态的pickview，type为0时设置角色，为1时设置状态
    private void showPickerView(List<String> data,int type,String pickerTitle) {
        // A fresh picker is built per call, and the listener captures data and type, so options1
        // indexes the list that was shown; for example, index 2 of the role list gives 组长.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (type) {
                    case 0:
                        role.setText(data.get(options1));
                        break;
                    case 1:
                        status.setText(data.get(options1));
                        break;
                    default:
                        break;

                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, view -> {
            // The custom layout brings its own finish and cancel buttons, so their handlers below
            // decide whether a choice is delivered.
            final TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
            final TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
            final TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(pickerTitle);
            // Finish calls returnData before dismiss so the current wheel position reaches
            // onOptionsSelect; cancel only dismisses and leaves the TextView unchanged.
            tvFinish.setOnClickListener((view1) -> {

                //点击完成的时候
                pvOptions.returnData();
                //隐藏选择器控件
                pvOptions.dismiss();
            });
            cancel.setOnClickListener((view1) -> {
                pvOptions.dismiss();
            });
        }).setContentTextSize(20).build();
        // Only one level of options is set, so the listener reads options1 alone.
        pvOptions.setPicker(data);
        pvOptions.show();
    }

    @Override
    protected void onDestroy() {
        // Null until the SMS button first passes the phone check.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
        }
        super.onDestroy();
    }
}

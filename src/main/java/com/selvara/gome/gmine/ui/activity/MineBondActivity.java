/*
 * Screen for paying a bond with a date row. Tapping the row opens the platform DatePickerDialog,
 * and the chosen date is written into a text view as year, month and day. The soft input mode is
 * set on the window before the base onCreate runs. initView creates the Calendar that seeds the
 * picker's starting date.
 */
package com.selvara.gome.gmine.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.gome.gcommon.R;
import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.view.TitleBar;

import java.util.Calendar;
import java.util.Locale;

public class MineBondActivity extends BaseCommonActivity {

    private TitleBar mTitlebar;
    // 日历类
    Calendar calendar;
    private RelativeLayout bond_date_layout;
    private TextView bond_date_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The mode is set ahead of super.onCreate so it is already on the window when the base
        // activity's onCreate runs.
        super.onCreate(savedInstanceState);
    }


    /**
     * 初始化控件操作
     */
    @Override
    protected void initView() {
        //日历类
        calendar = Calendar.getInstance(Locale.CHINA);
        mTitlebar = findViewById(com.selvara.gome.gmine.R.id.title_bar_view);
        mTitlebar.setLeftImageResource(R.drawable.common_return);
        mTitlebar.setTitle("缴纳保证金");
        mTitlebar.setLeftLayoutClickListener(v -> finish());
        bond_date_layout = findViewById(com.selvara.gome.gmine.R.id.bond_date_layout);
        // The Calendar is created once in initView and never updated, so every time the picker
        // opens it starts on the date the screen was set up, not on the last date picked.
        bond_date_layout.setOnClickListener(view -> showDatePickerDialog(calendar));
        bond_date_text = findViewById(com.selvara.gome.gmine.R.id.bond_date_text);
    }

    @Override
    protected void initData() {

    }

    /**
     * 弹出选择时间的方法，使用的是google的dialog
     */
    public void showDatePickerDialog(Calendar calendar) {
        // 创建一个时间选择器的对话框
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    // 绑定监听器(How the parent is notified that the date is set.)
                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                                          int month, int dayOfMonth) {
                        // 此处得到选择的时间，month+1(因为month默认是从0开始的)
                        String date = year + "年" + (month + 1) + "月" + dayOfMonth + "日";
                        // The picker's month counts from 0, hence the +1 above; a picked month
                        // value of 2 shows as 3月.
                        bond_date_text.setText(date);
                    }
                }
                // 设置初始日期
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH));
        // 显示对话框
        datePickerDialog.show();
    }


    @Override
    protected int getContentViewId() {
        return com.selvara.gome.gmine.R.layout.activity_mine_bond;
    }
}

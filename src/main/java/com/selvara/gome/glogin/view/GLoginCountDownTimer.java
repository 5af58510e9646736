/*
 * Counts down on a send-SMS text view. On each tick it disables the view and shows the seconds
 * left, and when time runs out it re-enables the view with resend text.
 */
package com.selvara.gome.glogin.view;

import android.os.CountDownTimer;
import android.widget.TextView;

public class GLoginCountDownTimer extends CountDownTimer {
    private TextView btn_send_sms;

    public GLoginCountDownTimer(long millisInFuture, long countDownInterval, TextView btn_send_sms) {
        super(millisInFuture, countDownInterval);
        this.btn_send_sms = btn_send_sms;
    }

    public GLoginCountDownTimer(TextView btn_send_sms) {
        // The default is 60 seconds with one tick per second.
        super(60 * 1000, 1000);
        this.btn_send_sms = btn_send_sms;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn_send_sms.setEnabled(false);
        // Integer division drops the fraction, so 59,400 ms left shows as 59s.
        btn_send_sms.setText((millisUntilFinished / 1000+ "s"));
    }

    @Override
    public void onFinish() {
        btn_send_sms.setEnabled(true);
        btn_send_sms.setText(("重新发送"));
    }

}

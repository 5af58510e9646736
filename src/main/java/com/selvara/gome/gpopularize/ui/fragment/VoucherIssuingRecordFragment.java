/*
 * Each tab of VoucherRecordActivity gets one instance of this page, which supplies only its layout
 * and does no view setup of its own.
 */
package com.selvara.gome.gpopularize.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.selvara.gome.gcommon.base.BaseFragment;
import com.selvara.gome.gpopularize.R;

public class VoucherIssuingRecordFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getResource() {
        return R.layout.fragment_voucher_issuing_record;
    }

    @Override
    public void initView(View view) {

    }
}

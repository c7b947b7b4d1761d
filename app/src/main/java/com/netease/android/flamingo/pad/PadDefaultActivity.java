/*
 * Shows the PAD default screen: after the base activity's setup it requests dark status-bar text,
 * then installs the app_activity_pad_default layout.
 */
package com.netease.android.flamingo.pad;

import android.os.Bundle;

import com.netease.android.core.base.ui.activity.BaseActivity;
import com.netease.android.flamingo.R;

/**
 * PAD设备默认Activity
 */
public class PadDefaultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkText();
        setContentView(R.layout.app_activity_pad_default);
    }

}

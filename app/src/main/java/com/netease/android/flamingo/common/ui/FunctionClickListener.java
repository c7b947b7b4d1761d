/*
 * Forwards a view click plus a stored Kotlin no-argument callback to a static handler chosen by
 * mode: 0 goes to SiriusLeftTitleActivity.onRightViewClick, any other value to
 * TemplateFragment.runEmptyAction. The callback itself is not invoked here.
 */
package com.netease.android.flamingo.common.ui;

import android.view.View;

import com.netease.android.flamingo.mail.template.TemplateFragment;

import kotlin.jvm.functions.Function0;

/**
 * 按 mode 分发带回调的点击事件
 */
public final class FunctionClickListener implements View.OnClickListener{
    public final Function0 callback;
    public final int mode;

    // mode: 0 -> SiriusLeftTitleActivity; 其他 -> TemplateFragment
    public FunctionClickListener(Function0 _callback, int mode) {
        this.mode = mode;
        callback = _callback;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                SiriusLeftTitleActivity.onRightViewClick(callback,v);
                break;
            default:
                TemplateFragment.runEmptyAction(callback,v);
        }
    }
}

/*
 * Routes a view click to one of three static handlers, chosen by the mode fixed at construction: 0
 * goes to DoShowActivity.onSentryMsgClick, 1 to Df.noOpClickSixteen, and any other value to
 * MsgInThreadAdapter.onEmptyClick.
 */
package com.netease.android.flamingo.common.track;

import android.view.View;

import com.netease.android.flamingo.develop.Df;
import com.netease.android.flamingo.mail.message.detail.threadmsg.MsgInThreadAdapter;

/**
 * 按 mode 分发点击事件
 */
public final class ClickDispatcher implements View.OnClickListener {

    public ClickDispatcher(int mode) {
        this.mode = mode;
    }

    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                DoShowActivity.onSentryMsgClick(v);
                break;
            case 1:
                Df.noOpClickSixteen(v);
                break;
            default:
                MsgInThreadAdapter.onEmptyClick(v);
        }
    }
}

/*
 * Routes a dialog button click by kind: 0 goes to CheckReadNotifyProcessor.enableNotifyAndProcess,
 * any other value to FeedBackActivity.onDirectSubmitClicked. The target is cast to the matching
 * class, so it must fit the kind.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose;

import android.content.DialogInterface;

import com.netease.android.flamingo.setting.FeedBackActivity;

public final class BoundClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public BoundClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch(kind){
            case 0:
                CheckReadNotifyProcessor.enableNotifyAndProcess((CheckReadNotifyProcessor) target, dialog, i);break;
            default:
                FeedBackActivity.onDirectSubmitClicked((FeedBackActivity)target, dialog, i);break;
        }
    }
}

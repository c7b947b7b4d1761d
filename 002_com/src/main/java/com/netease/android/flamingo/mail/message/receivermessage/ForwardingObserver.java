package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.mail.message.event.MessageEvent;
import com.netease.android.flamingo.mail.message.receivermessage.event.MessageEventDispatcher;
import com.netease.android.flamingo.mail.message.writemessage.AttachUploadCallback;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData;

import java.util.List;

/**
 * One Observer serving three subscriptions. caseIndex decides which handler runs and what types
 * target, argument and the emitted value must have.
 */
public final class ForwardingObserver implements Observer {
    public final int caseIndex;

    public final Object target;
    public final Object argument;

    public ForwardingObserver(Object target, Object argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onChanged(Object value) {
        // The casts are unchecked until a value arrives. An index that does not match the objects
        // passed in throws ClassCastException here.
        switch (this.caseIndex) {
            case 0: {
                MailMessageAdapter.onListResourceChanged((MailMessageAdapter) this.target, (List) this.argument, (Resource) value);
            }
            break;
            case 1: {
                MessageEventDispatcher.dispatchSingleThreads((MailMessageAdapter) this.target, (MessageEventDispatcher.ITrimFilterMessage) this.argument, (MessageEvent) value);
            }
            break;
            // Every index other than 0 and 1 goes to the compose activity handler.
            default: {
                MessageComposeActivity.onCloudAttachUploadState((MessageComposeActivity) this.target, (AttachUploadCallback) this.argument, (UpLoadAttachStateData) value);
            }
        }
    }
}

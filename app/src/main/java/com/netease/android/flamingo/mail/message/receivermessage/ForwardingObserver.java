package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.mail.message.writemessage.AttachUploadCallback;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData;

/**
 * Observer of the compose screen's cloud attachment upload: every caseIndex goes to the compose
 * activity handler, so target, argument and the emitted value must have its types.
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
        // The casts are unchecked until a value arrives. Objects of other types throw
        // ClassCastException here.
        MessageComposeActivity.onCloudAttachUploadState((MessageComposeActivity) this.target, (AttachUploadCallback) this.argument, (UpLoadAttachStateData) value);
    }
}

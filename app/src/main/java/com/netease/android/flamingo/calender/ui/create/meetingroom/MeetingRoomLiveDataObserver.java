/*
 * Forwards LiveData emissions to one of five static callbacks, chosen by an integer type fixed at
 * construction. Two captured objects and the emitted value are cast to the callback's expected
 * types on every change. The value's type varies by branch: a Resource for types 0, 1 and 4, a
 * LiveDataResult for type 2, and a ReplyViewResponse for type 3.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.adapter.MeetingDetailAdapter;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.activity.ReplyDetailActivity;
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment;
import com.netease.android.flamingo.mail.viewmodels.QuickReplyViewModel;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class MeetingRoomLiveDataObserver implements Observer {
    public final int type;
    /**
     * Receiver of the callback, cast in each branch to the Activity or Fragment that declares the
     * target method.
     */
    public final Object owner;
    /**
     * Despite its name, this holds the second context value, which is a MeetingDetailAdapter,
     * ContactUiModel, IMMessage or String depending on type.
     */
    public final Object lifecycleOwner;

    public MeetingRoomLiveDataObserver(Object owner, Object lifecycleOwner, int type) {
        this.type = type;
        this.owner = owner;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final void onChanged(Object data) {
        // Implements the raw Observer, so data arrives as Object; an emission of the wrong type
        // throws ClassCastException here instead of failing at compile time, while null passes
        // through.
        switch (type) {
            case 0:
                MeetingDetailActivity.onMeetingDetailLoaded((MeetingDetailActivity) this.owner, (MeetingDetailAdapter) this.lifecycleOwner, (Resource) data);
                break;
            case 1:
                ContactDetailsActivity.onUnstarResult((ContactDetailsActivity) owner, (ContactUiModel) this.lifecycleOwner, (Resource) data);
                break;
            case 2:
                ReplyDetailActivity.onSendMessageResult((ReplyDetailActivity) this.owner, (IMMessage) this.lifecycleOwner, (LiveDataResult) data);
                break;
            case 3:
                MessageDetailActivity.onPerformReplyResult((MessageDetailActivity) this.owner, (String) this.lifecycleOwner, (QuickReplyViewModel.ReplyViewResponse) data);
                break;
            // Any type other than 0 to 3 falls through to the thread-info callback.
            default:
                ConvMessageListFragment.onThreadInfoUpdated((ConvMessageListFragment) this.owner, (String) this.lifecycleOwner, (Resource) data);
                break;
        }
    }
}

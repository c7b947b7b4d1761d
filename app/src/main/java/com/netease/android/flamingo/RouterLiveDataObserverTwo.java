/*
 * Acts as a second routing table for LiveData updates, built like RouterLiveDataObserver but with
 * its own numbering. The same type code selects a different handler here, so a code means
 * something only together with the class that was instantiated. Each instance keeps one wrapper
 * object and a code; onChanged casts the wrapper and the delivered value to the chosen handler's
 * parameter types and calls it. Codes 0 to 28 have dedicated branches, and all others fall through
 * to MessageComposeActivity's upload-state handler.
 */
package com.netease.android.flamingo;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.PageStatus;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.event.BackToToadyEvent;
import com.netease.android.flamingo.calender.ui.create.NewCalendarActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarTabFragment;
import com.netease.android.flamingo.calender.ui.home.SubscribeCalendarActivity;
import com.netease.android.flamingo.clouddisk.databinding.CloudActivityApplyAuthBinding;
import com.netease.android.flamingo.clouddisk.event.DeleteLxFileEvent;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudApplyAuthActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudShareActivity;
import com.netease.android.flamingo.clouddisk.ui.fragment.RecentlyFilesFragment;
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudMoveFinishEvent;
import com.netease.android.flamingo.contact.ContactSelectFragment;
import com.netease.android.flamingo.contact.CreateContactActivity;
import com.netease.android.flamingo.contact.business.group.GroupMembersFragment;
import com.netease.android.flamingo.customer.business.cardcase.CardCaseFragment;
import com.netease.android.flamingo.customer.business.cardcase.OcrActivity;
import com.netease.android.flamingo.im.adapter.TeamSearchListAdapter;
import com.netease.android.flamingo.im.adapter.holder.chat.ChatItemHolderTxt;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.MsgOpDismissEvent;
import com.netease.android.flamingo.im.event.MsgOpEmojiClickEvent;
import com.netease.android.flamingo.im.ui.activity.ForwardActivity;
import com.netease.android.flamingo.im.ui.activity.JoinTeamActivity;
import com.netease.android.flamingo.im.ui.activity.ReplyDetailActivity;
import com.netease.android.flamingo.im.ui.activity.SearchMoreTeamActivity;
import com.netease.android.flamingo.im.ui.fragment.BaseSessionListFragment;
import com.netease.android.flamingo.im.ui.fragment.IMTabFragment;
import com.netease.android.flamingo.im.ui.fragment.ViewTeamInfoFragment;
import com.netease.android.flamingo.login.LoginFragment;
import com.netease.android.flamingo.mail.calendar.CalendarIcsView;
import com.netease.android.flamingo.mail.medal.MultiMedalActivity;
import com.netease.android.flamingo.mail.message.contacmessage.ClientMailEventRegistry;
import com.netease.android.flamingo.mail.message.contacmessage.ContactMessageAdapter;
import com.netease.android.flamingo.mail.message.detail.attachment.AttachmentPreviewActivity;
import com.netease.android.flamingo.mail.message.event.MessageEvent;
import com.netease.android.flamingo.mail.message.folder.FolderCreateOrEditActivity;
import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity;
import com.netease.android.flamingo.mail.message.writemessage.CancelMessageManager;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData;

import java.util.ArrayList;
import java.util.List;

public final class RouterLiveDataObserverTwo implements Observer {
    /**
     * Fixed at construction. For example, 2 here selects CalendarTabFragment's
     * handleSchedulesLoaded handler, while 2 in RouterLiveDataObserver selects its
     * handleSwitchViewEvent handler.
     */
    public final int type;
    /**
     * The object passed first to the handler; its class varies by branch and is checked only when
     * a value arrives.
     */
    public final Object wrapper;

    public RouterLiveDataObserverTwo(Object wrapper, int type) {
        this.type = type;
        this.wrapper = wrapper;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                MainFragment.handleBackToTodayEvent$lambda$21((MainFragment) this.wrapper, (BackToToadyEvent) value);
                return;
            case 1:
                NewCalendarActivity.onCreate$lambda$7((NewCalendarActivity) this.wrapper, (Resource) value);
                return;
            case 2:
                CalendarTabFragment.handleSchedulesLoaded$lambda$24((CalendarTabFragment) this.wrapper, (List) value);
                return;
            case 3:
                SubscribeCalendarActivity.onCreate$lambda$7((SubscribeCalendarActivity) this.wrapper, (Boolean) value);
                return;
            case 4:
                // In this branch the wrapper is a view binding rather than a screen, and the value
                // must be a Boolean or the cast throws.
                CloudApplyAuthActivity.initData$lambda$13((CloudActivityApplyAuthBinding) this.wrapper, (Boolean) value);
                return;
            case 5:
                CloudLxPreviewActivity.initData$lambda$7((CloudLxPreviewActivity) this.wrapper, (CloudMoveFinishEvent) value);
                return;
            case 6:
                CloudShareActivity.initData$lambda$6((CloudShareActivity) this.wrapper, (PageStatus) value);
                return;
            case 7:
                RecentlyFilesFragment.handleDeleteLxFileEvent$lambda$6((RecentlyFilesFragment) this.wrapper, (DeleteLxFileEvent) value);
                return;
            case 8:
                // The cast is to ArrayList, not List. LiveData holding any other List
                // implementation fails here even if its elements are correct.
                ContactSelectFragment.submitDepartmentList$lambda$14((ContactSelectFragment) this.wrapper, (ArrayList) value);
                return;
            case 9:
                CreateContactActivity.onCreate$lambda$7((CreateContactActivity) this.wrapper, (Resource) value);
                return;
            case 10:
                // Branches 10 and 11 forward the value uncast, so no value check happens in this
                // class for them.
                GroupMembersFragment.onViewCreated$lambda$9((GroupMembersFragment) this.wrapper, value);
                return;
            case 11:
                CardCaseFragment.onViewCreated$lambda$4((CardCaseFragment) this.wrapper, value);
                return;
            case 12:
                OcrActivity.onCreate$lambda$1((OcrActivity) this.wrapper, (String) value);
                return;
            case 13:
                ChatItemHolderTxt.onMsgOpDismiss$lambda$2((ChatItemHolderTxt) this.wrapper, (MsgOpDismissEvent) value);
                return;
            case 14:
                // Branches 1, 9, 14, 18, 21, 23, 25, 26 and 27 all take a Resource value, so only
                // the code separates their handlers.
                ForwardActivity.initData$lambda$3((ForwardActivity) this.wrapper, (Resource) value);
                return;
            case 15:
                JoinTeamActivity.onViewCreated$lambda$4((JoinTeamActivity) this.wrapper, (PageStatus) value);
                return;
            case 16:
                ReplyDetailActivity.onMsgOpEmojiClickEvent$lambda$12((ReplyDetailActivity) this.wrapper, (MsgOpEmojiClickEvent) value);
                return;
            case 17:
                SearchMoreTeamActivity.onCreate$lambda$5((SearchMoreTeamActivity) this.wrapper, (TeamSearchListAdapter.ChooseTeamEvent) value);
                return;
            case 18:
                BaseSessionListFragment.onViewCreated$lambda$3((BaseSessionListFragment) this.wrapper, (Resource) value);
                return;
            case 19:
                IMTabFragment.initData$lambda$3((IMTabFragment) this.wrapper, (LiveDataResult) value);
                return;
            case 20:
                ViewTeamInfoFragment.onViewCreated$lambda$3((ViewTeamInfoFragment) this.wrapper, (LiveDataResult) value);
                return;
            case 21:
                LoginFragment.initData$lambda$3((LoginFragment) this.wrapper, (Resource) value);
                return;
            case 22:
                CalendarIcsView.initView$lambda$6$lambda$5((CalendarIcsView) this.wrapper, (List) value);
                return;
            case 23:
                MultiMedalActivity.onCreate$lambda$1((MultiMedalActivity) this.wrapper, (Resource) value);
                return;
            case 24:
                // The wrapper here is a ContactMessageAdapter; RouterLiveDataObserver routes the
                // same MessageEvent class to a SearchResultMailMessageAdapter through the same
                // registry class.
                ClientMailEventRegistry.registerFragmentLiveDataObserver$lambda$1$lambda$0((ContactMessageAdapter) this.wrapper, (MessageEvent) value);
                return;
            case 25:
                AttachmentPreviewActivity.onCreate$lambda$3((AttachmentPreviewActivity) this.wrapper, (Resource) value);
                return;
            case 26:
                FolderCreateOrEditActivity.onCreate$lambda$8((FolderCreateOrEditActivity) this.wrapper, (Resource) value);
                return;
            case 27:
                FolderManagementActivity.onCreate$lambda$7((FolderManagementActivity) this.wrapper, (Resource) value);
                return;
            case 28:
                // The only branch whose wrapper is a String; it is passed first, with the Resource
                // second.
                CancelMessageManager.cancelMessage$lambda$0((String) this.wrapper, (Resource) value);
                return;
            default:
                // Default for every code outside 0 to 28. The wrapper must be a
                // MessageComposeActivity and the value an UpLoadAttachStateData, or the cast
                // throws.
                MessageComposeActivity.onCreate$lambda$16((MessageComposeActivity) this.wrapper, (UpLoadAttachStateData) value);
                return;
        }
    }
}

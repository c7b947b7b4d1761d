/*
 * Forwards lifecycle Observer updates to one of thirty static handlers spread across calendar,
 * cloud disk, contact, IM, login, mail and settings screens. Each instance binds one owner object
 * to a fixed kind at construction. onChanged uses that kind to cast the owner and the raw value
 * before calling the matching handler. The observer is untyped, so nothing checks at registration
 * that the emitted value matches the kind; a mismatch surfaces as ClassCastException only when a
 * change arrives.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.PageStatus;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.event.RegisterSystemCalendarEvent;
import com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarTabFragment;
import com.netease.android.flamingo.calender.ui.home.MonthCalendarFragment;
import com.netease.android.flamingo.calender.viewmodels.DataResult;
import com.netease.android.flamingo.clouddisk.modeldata.LxLifeCycle;
import com.netease.android.flamingo.clouddisk.modeldata.ShareLinkInfoResponse;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CollaboratorSelectActivity;
import com.netease.android.flamingo.common.config.model.MailSetting;
import com.netease.android.flamingo.common.event.TodoUpdateEvent;
import com.netease.android.flamingo.contact.business.group.GroupMembersActivity;
import com.netease.android.flamingo.customer.business.cardcase.CardDetailsActivity;
import com.netease.android.flamingo.im.event.ChatPageFinishingEvent;
import com.netease.android.flamingo.im.event.MorePanelItemClickEvent;
import com.netease.android.flamingo.im.event.TotalUnreadCountEvent;
import com.netease.android.flamingo.im.ui.activity.ChatActivity;
import com.netease.android.flamingo.im.ui.activity.ForwardActivity;
import com.netease.android.flamingo.im.ui.activity.ReplyDetailActivity;
import com.netease.android.flamingo.im.ui.activity.TestUrlParseActivity;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.im.ui.fragment.IMTabFragment;
import com.netease.android.flamingo.login.FirstBindFragment;
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.databinding.MailActivityPushFolderSettingBinding;
import com.netease.android.flamingo.mail.message.MessageProtocolInterceptor;
import com.netease.android.flamingo.mail.message.detail.EmlMessageFragment;
import com.netease.android.flamingo.mail.message.detail.SingleMessageFragment;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;
import com.netease.android.flamingo.mail.message.mailthumbs.ThumbsListDialog;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.pushsetting.PushFolderSettingActivity;
import com.netease.android.flamingo.mail.stanger.StrangerInSenderTip;
import com.netease.android.flamingo.mail.viewmodels.SearchViewModel;
import com.netease.android.flamingo.mail.viewmodels.pagestate.PageResponse;
import com.netease.android.flamingo.setting.FeedBackActivity;
import com.netease.android.flamingo.setting.MailSettingActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Observer shared by several lambdas: the kind selects which static handler receives the
// captured owner together with the changed value.
public final class MeetingRoomChangeDispatcher implements Observer {

    /**
     * Selects the handler: values 0 to 28 each have their own arm, and any other value takes the
     * default mail-settings arm.
     */
    public final int kind;
    /**
     * Usually the screen the handler updates, but for some kinds it is another captured object: a
     * Function1 for 12, a String for 16, a MessageListModel for 18, a view binding for 25 and a
     * MailSetting for the default arm.
     */
    public final Object owner;

    /**
     * Arguments come as owner then kind, the reverse of the field declarations.
     */
    public MeetingRoomChangeDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // Each arm returns right after its handler, so exactly one handler runs per change. A null
        // value passes every cast in this switch, so handling of null rests with each handler.
        switch (kind) {
            case 0:
                AllMeetingRoomListFragment.onMeetingRoomsLoaded((AllMeetingRoomListFragment) owner, (Resource) value);
                return;
            case 1:
                // The value is cast to a raw List, so element types are unchecked at this point
                // and a wrong element type only fails where the handler uses the elements; kinds 9
                // and 27 behave the same way.
                CalendarSettingActivity.onNetCalendarsLoaded((CalendarSettingActivity) owner, (List) value);
                return;
            case 2:
                CalendarTabFragment.handleRegisterSystemCalendarEvent((CalendarTabFragment) owner, (RegisterSystemCalendarEvent) value);
                return;
            case 3:
                MonthCalendarFragment.onEventsRemoved((MonthCalendarFragment) owner, (DataResult) value);
                return;
            case 4:
                CloudLxPreviewActivity.onLxLifeCycle((CloudLxPreviewActivity) owner, (LxLifeCycle) value);
                return;
            case 5:
                CollaboratorSelectActivity.onShareLinkInfoLoaded((CollaboratorSelectActivity) owner, (ShareLinkInfoResponse) value);
                return;
            case 6:
                // Kind 6 forwards the value without any cast, so a payload of any type reaches the
                // handler.
                GroupMembersActivity.onRefreshEvent((GroupMembersActivity) owner, value);
                return;
            case 7:
                CardDetailsActivity.onCustomerDetailLoaded((CardDetailsActivity) owner, (Resource) value);
                return;
            case 8:
                ChatActivity.onTotalUnreadCountEvent((ChatActivity) owner, (TotalUnreadCountEvent) value);
                return;
            case 9:
                ForwardActivity.onSearchResult((ForwardActivity) owner, (List) value);
                return;
            case 10:
                ReplyDetailActivity.onInnerShareUrlParsed((ReplyDetailActivity) owner, (Resource) value);
                return;
            case 11:
                TestUrlParseActivity.showParseResult((TestUrlParseActivity) owner, (Resource) value);
                return;
            case 12:
                // Here the owner is a Function1 callback rather than a screen, and the handler
                // receives it together with the Resource.
                ChatFragment.notifyTeamMailRevokeResult((Function1) owner, (Resource) value);
                return;
            case 13:
                ChatFragment.onMorePanelItemClickEvent((ChatFragment) owner, (MorePanelItemClickEvent) value);
                return;
            case 14:
                IMTabFragment.onChatPageFinishing((IMTabFragment) owner, (ChatPageFinishingEvent) value);
                return;
            case 15:
                FirstBindFragment.onLoginResult((FirstBindFragment) owner, (Resource) value);
                return;
            case 16:
                // The owner for kind 16 is a String captured at construction, not a screen object.
                MessageProtocolInterceptor.onLinkParsed((String) owner, (Resource) value);
                return;
            case 17:
                EmlMessageFragment.onEmlParsed((EmlMessageFragment) owner, (MessageWithAttachment) value);
                return;
            case 18:
                // Kind 18 binds a MessageListModel as owner, so the handler receives the captured
                // message model instead of a fragment instance.
                SingleMessageFragment.onTeamStatusResult((MessageListModel) owner, (Resource) value);
                return;
            case 19:
                ThreadMessageFragment.onTodoUpdate((ThreadMessageFragment) owner, (TodoUpdateEvent) value);
                return;
            case 20:
                FolderManagementActivity.onFoldersLoaded((FolderManagementActivity) owner, (Resource) value);
                return;
            case 21:
                MailSearchActivity.onMailSearchResult((MailSearchActivity) owner, (Resource) value);
                return;
            case 22:
                ThumbsListDialog.onPageResponse((ThumbsListDialog) owner, (PageResponse) value);
                return;
            case 23:
                MessageListFragment.onInProgressTaskMailsLoaded((MessageListFragment) owner, (Resource) value);
                return;
            case 24:
                MessageComposeActivity.onContactLayoutResource((MessageComposeActivity) owner, (Resource) value);
                return;
            case 25:
                // Kind 25 captures the generated view binding rather than the activity, and the
                // PageStatus value is forwarded with it.
                PushFolderSettingActivity.onPageStatusChanged((MailActivityPushFolderSettingBinding) owner, (PageStatus) value);
                return;
            case 26:
                StrangerInSenderTip.onAddBlackListResult((StrangerInSenderTip) owner, (Resource) value);
                return;
            case 27:
                SearchViewModel.onContactListChanged((SearchViewModel) owner, (List) value);
                return;
            case 28:
                // The value is cast to String for kind 28, so the source feeding this observer
                // must emit strings or null.
                FeedBackActivity.onLogPathReady((FeedBackActivity) owner, (String) value);
                return;
            default:
                // Covers every kind outside 0 to 28. The owner is cast to MailSetting, so a stray
                // kind paired with a screen owner throws ClassCastException here.
                MailSettingActivity.onSettingResult((MailSetting) owner, (Resource) value);
                return;
        }
    }
}

package com.netease.android.flamingo.calender.ui.create.meetingroom;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.ui.home.SubscribeCalendarActivity;
import com.netease.android.flamingo.calender.viewmodels.MeetingRoomViewModel;
import com.netease.android.flamingo.calender.viewmodels.SubscribeListViewModel;
import com.netease.android.flamingo.clouddisk.event.RefreshRecentListEvent;
import com.netease.android.flamingo.clouddisk.modeldata.UpLoadStateData;
import com.netease.android.flamingo.clouddisk.ui.fragment.AttachmentFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocListFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudItemDirFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CollectionFilesFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.RecentlyFilesFragment;
import com.netease.android.flamingo.common.account.AreaCodeSelectActivity;
import com.netease.android.flamingo.common.event.TodoUpdateEvent;
import com.netease.android.flamingo.contact.ContactSelectFragment;
import com.netease.android.flamingo.customer.business.cardcase.CardCaseFragment;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailsFragment;
import com.netease.android.flamingo.im.ActionResult;
import com.netease.android.flamingo.im.adapter.TeamMemberAdapter;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.activity.ChooseTeamMemberActivity;
import com.netease.android.flamingo.im.ui.activity.ForwardActivity;
import com.netease.android.flamingo.im.ui.activity.JoinTeamActivity;
import com.netease.android.flamingo.im.ui.activity.ReplyDetailActivity;
import com.netease.android.flamingo.im.ui.activity.SearchMoreTeamActivity;
import com.netease.android.flamingo.im.ui.fragment.TeamSettingFragment;
import com.netease.android.flamingo.mail.message.contacmessage.ClientMailEventRegistry;
import com.netease.android.flamingo.mail.message.contacmessage.ContactMessageAdapter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment;
import com.netease.android.flamingo.mail.message.event.MailTagChange;
import com.netease.android.flamingo.mail.message.tag.TagManagementFragment;
import com.netease.android.flamingo.task.TaskCardView;
import com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity;

// Observer shared by several lambdas: the kind selects which static handler receives the
// captured owner together with the changed value.
public final class MeetingRoomEventDispatcher implements Observer {

    public final int kind;
    /**
     * The owner's runtime type must match the cast for the chosen kind. For kind 17 it is a
     * ContactMessageAdapter, though the handler lives on ClientMailEventRegistry.
     */
    public final Object owner;

    /**
     * Owner comes before kind, the reverse of the field order. A swap does not compile because
     * kind is an int.
     */
    public MeetingRoomEventDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // Values are cast without a check. A mismatched emission throws ClassCastException, while
        // null reaches the handler as null.
        switch (kind) {
            case 0:
                AvailableRoomListFragment.onAvailableMeetingsLoaded((AvailableRoomListFragment) owner, (MeetingRoomViewModel.AvailableMeetingModel) value);
                return;
            case 1:
                SubscribeCalendarActivity.onSubscribeStatusResult((SubscribeCalendarActivity) owner, (SubscribeListViewModel.SubscribeStatusResult) value);
                return;
            case 2:
                AttachmentFragment.onSaveResult((AttachmentFragment) owner, (Resource) value);
                return;
            case 3:
                CloudDocListFragment.onUploadStateChanged((CloudDocListFragment) owner, (UpLoadStateData) value);
                return;
            case 4:
                CloudItemDirFragment.onDirLoaded((CloudItemDirFragment) owner, (Resource) value);
                return;
            case 5:
                CollectionFilesFragment.handleUnStarResult((CollectionFilesFragment) owner, (Resource) value);
                return;
            case 6:
                RecentlyFilesFragment.handleRefreshRecentListEvent((RecentlyFilesFragment) owner, (RefreshRecentListEvent) value);
                return;
            case 7:
                AreaCodeSelectActivity.handleCtCodesResult((AreaCodeSelectActivity) owner, (Resource) value);
                return;
            case 8:
                // The value must be PagingData; the cast does not check its element type.
                ContactSelectFragment.submitGroupContacts((ContactSelectFragment) owner, (PagingData) value);
                return;
            case 9:
                // The value is passed uncast, so any emitted type is accepted.
                CardCaseFragment.onCustomerUpdated((CardCaseFragment) owner, value);
                return;
            case 10:
                // The value is passed uncast here as well.
                CustomerDetailsFragment.onRefreshRequested((CustomerDetailsFragment) owner, value);
                return;
            case 11:
                ChooseTeamMemberActivity.handleChooseMemberEvent((ChooseTeamMemberActivity) owner, (TeamMemberAdapter.ChooseMemberEvent) value);
                return;
            case 12:
                ForwardActivity.onRecentListLoaded((ForwardActivity) owner, (LiveDataResult) value);
                return;
            case 13:
                // This ActionResult is the im one. Kind 20 expects a different ActionResult type,
                // so the two are not interchangeable.
                JoinTeamActivity.onJoinResult((JoinTeamActivity) owner, (ActionResult) value);
                return;
            case 14:
                ReplyDetailActivity.onRootMsgQueried((ReplyDetailActivity) owner, (LiveDataResult) value);
                return;
            case 15:
                SearchMoreTeamActivity.handleSearchResult((SearchMoreTeamActivity) owner, (LiveDataResult) value);
                return;
            case 16:
                TeamSettingFragment.onTeamMembersLoaded((TeamSettingFragment) owner, (LiveDataResult) value);
                return;
            case 17:
                ClientMailEventRegistry.handleContactTagChange((ContactMessageAdapter) owner, (MailTagChange) value);
                return;
            case 18:
                ConvMessageListFragment.onMoreThreadsLoaded((ConvMessageListFragment) owner, (Resource) value);
                return;
            case 19:
                TagManagementFragment.onTagResult((TagManagementFragment) owner, (Resource) value);
                return;
            case 20:
                TaskCardView.handleUrgeResult((TaskCardView) owner, (com.netease.android.flamingo.todo.videomodel.ActionResult) value);
                return;
            default:
                // Reached by kind 21 and any kind without its own case.
                TodoDetailActivity.onTodoUpdated((TodoDetailActivity) owner, (TodoUpdateEvent) value);
                return;
        }
    }
}

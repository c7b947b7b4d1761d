package com.netease.android.flamingo.calender.ui.create;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.event.ChooseRuleEvent;
import com.netease.android.flamingo.calender.model.MeetingInfo;
import com.netease.android.flamingo.calender.ui.create.meetingroom.AllMeetingRoomListFragment;
import com.netease.android.flamingo.calender.ui.home.CalendarTabFragment;
import com.netease.android.flamingo.calender.ui.home.MonthCalendarFragment;
import com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment;
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CollaboratorSelectActivity;
import com.netease.android.flamingo.common.event.StarContactEvent;
import com.netease.android.flamingo.common.event.TeamCreateEvent;
import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.business.ContactHomeTabFragment;
import com.netease.android.flamingo.contact.business.group.CreateGroupActivity;
import com.netease.android.flamingo.contact.business.star.StarContactManagerActivity;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.activity.ChatActivity;
import com.netease.android.flamingo.im.ui.activity.EditTeamInfoActivity;
import com.netease.android.flamingo.login.scan.ScanLoginActivity;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.mailsearch.PreSearchView;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.pushsetting.PushFolderSettingActivity;
import com.netease.android.flamingo.mail.viewmodels.compose.ComposeMailSignatureViewModel;
import com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity;
import com.netease.android.flamingo.todo.videomodel.TodoActionResult;

import java.util.List;

import kotlin.Triple;

// Shared observer; kind selects which handler receives the changed value.
public final class MultiEventChangeObserver implements Observer {
    /**
     * Selects the handler in onChanged. Values 0 through 17 have their own cases, and every other
     * value, including negatives, goes to the default.
     */
    public final int kind;
    /**
     * Must match the class cast in the chosen case. A mismatch is not caught at construction and
     * only throws on the first change.
     */
    public final Object target;

    public MultiEventChangeObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Exactly one handler runs per change because every case returns. Casts are unchecked, so a
     * source delivering the wrong type throws ClassCastException here. A null value passes every
     * cast and reaches the handler as null.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                RuleRegularActivity.finishOnRuleChosen((RuleRegularActivity) target, (ChooseRuleEvent) obj);
                return;
            case 1:
                AllMeetingRoomListFragment.onMeetingInfoChanged((AllMeetingRoomListFragment) target, (MeetingInfo) obj);
                return;
            case 2:
                CalendarTabFragment.handleScheduleModified((CalendarTabFragment) target, (NewOrModifyScheduleEvent) obj);
                return;
            case 3:
                MonthCalendarFragment.onListUpdated((MonthCalendarFragment) target, (List) obj);
                return;
            case 4:
                // The Triple is cast as a raw type, so its three components are not checked here
                // and only fail when the handler reads them as the wrong type.
                ThreeDayCalendarFragment.applyRenderData((ThreeDayCalendarFragment) target, (Triple) obj);
                return;
            case 5:
                CloudLxPreviewActivity.onRenameLxFileEvent((CloudLxPreviewActivity) target, (RenameLxFileEvent) obj);
                return;
            case 6:
                CollaboratorSelectActivity.onShareListChanged((CollaboratorSelectActivity) target, (List) obj);
                return;
            case 7:
                // The only case that passes the changed value uncast. Any type the source emits
                // reaches this handler without a ClassCastException.
                ContactDetailsActivity.onCustomerRefreshEvent((ContactDetailsActivity) target, obj);
                return;
            case 8:
                ContactHomeTabFragment.onStarContactsLoaded((ContactHomeTabFragment) target, (Resource) obj);
                return;
            case 9:
                CreateGroupActivity.onGroupMembersLoaded((CreateGroupActivity) target, (Resource) obj);
                return;
            case 10:
                StarContactManagerActivity.reloadOnStarContactEvent((StarContactManagerActivity) target, (StarContactEvent) obj);
                return;
            case 11:
                ChatActivity.onSessionQueryResult((ChatActivity) target, (LiveDataResult) obj);
                return;
            case 12:
                EditTeamInfoActivity.onTeamDataChanged((EditTeamInfoActivity) target, (LiveDataResult) obj);
                return;
            case 13:
                ScanLoginActivity.onLoginResult((ScanLoginActivity) target, (Resource) obj);
                return;
            case 14:
                ThreadMessageFragment.onTeamCreateEvent((ThreadMessageFragment) target, (TeamCreateEvent) obj);
                return;
            case 15:
                PreSearchView.onListDataChanged((PreSearchView) target, (List) obj);
                return;
            case 16:
                MessageComposeActivity.onSignInserted((MessageComposeActivity) target, (ComposeMailSignatureViewModel.SignResult) obj);
                return;
            case 17:
                PushFolderSettingActivity.onSaveResult((PushFolderSettingActivity) target, (Boolean) obj);
                return;
            default:
                TodoDetailActivity.onFollowerUpdateResult((TodoDetailActivity) target, (TodoActionResult) obj);
                return;
        }
    }
}

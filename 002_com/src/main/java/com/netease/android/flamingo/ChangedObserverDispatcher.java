package com.netease.android.flamingo;

import com.netease.android.flamingo.calender.ui.create.NewSchedulerActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarTabFragment;
import com.netease.android.flamingo.calender.ui.home.ListCalendarFragment;
import com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.AttachmentCloudFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocListFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudMoreOptionFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.RecentlyFilesFragment;
import com.netease.android.flamingo.contact.ContactSelectHomeFragment;
import com.netease.android.flamingo.contact.CustomerSelectFragment;
import com.netease.android.flamingo.contact.TeamSelectFragment;
import com.netease.android.flamingo.contact.business.ContactFragment;
import com.netease.android.flamingo.im.ui.fragment.BaseSessionListFragment;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.im.utils.IMInitializer;
import com.netease.android.flamingo.im.viewmodel.ForwardViewModel;
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;
import com.netease.android.flamingo.mail.message.detail.SingleMessageFragment;
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentPreviewActivity;
import com.netease.android.flamingo.mail.message.detail.otherdetail.SimpleMailDetailActivity;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity$showMarkMailDialog$1;
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity;
import com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.stanger.ActionOnStrangerDialog;
import com.netease.android.flamingo.setting.autoreply.MailAutoReplyActivity;
import com.netease.android.flamingo.task.TaskCardView;
import com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity;

// Forwards a LiveData change to the static handler selected by kind.
public final class ChangedObserverDispatcher implements androidx.lifecycle.Observer {
    /**
     * Values 0 to 28 each pick a case. Any other value, negative or too large, goes to the default
     * branch.
     */
    public final int kind;
    /**
     * Passed as the handler's first argument and cast in each case. A wrong type throws
     * ClassCastException only when a change arrives, not at construction. Null passes the cast.
     */
    public final Object target;

    /**
     * Takes target before kind. ClickDispatcher takes only a kind.
     */
    public ChangedObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object param) {
        // The case numbers are the contract with whatever creates these observers. Renumbering or
        // inserting a case silently reroutes existing observers.
        switch (kind) {
            case 0:
            {
                // Resource, List, ArrayList and PagingData are cast as raw types, so element types
                // are not checked here. A wrong element type fails later, inside the handler.
                BoxMenuFragment.onConfigLoaded((com.netease.android.flamingo.BoxMenuFragment)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 1:
            {
                // Cases 1 and 14 both take a TimeZoneChangedEvent but route to different screens.
                // Only kind tells them apart.
                NewSchedulerActivity.onTimeZoneChanged((com.netease.android.flamingo.calender.ui.create.NewSchedulerActivity)target, (com.netease.android.flamingo.common.event.TimeZoneChangedEvent)param);
                break;
            }
            case 2:
            {
                CalendarSettingActivity.onSystemCalendarsLoaded((com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity)target, (java.util.ArrayList)param);
                break;
            }
            case 3:
            {
                CalendarTabFragment.handleCalendarsLiveData((com.netease.android.flamingo.calender.ui.home.CalendarTabFragment)target, (java.util.List)param);
                break;
            }
            case 4:
            {
                ListCalendarFragment.onSchedulesLoaded((com.netease.android.flamingo.calender.ui.home.ListCalendarFragment)target, (com.netease.android.flamingo.calender.viewmodels.DataResult)param);
                break;
            }
            case 5:
            {
                ThreeDayCalendarFragment.onSystemSchedulesChanged((com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment)target, (java.util.List)param);
                break;
            }
            case 6:
            {
                AttachmentCloudFragment.onUploadFinished((com.netease.android.flamingo.clouddisk.ui.fragment.AttachmentCloudFragment)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 7:
            {
                CloudDocListFragment.onCreateDirScrollTop((com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocListFragment)target, (com.netease.android.flamingo.clouddisk.event.CreateDirEvent)param);
                break;
            }
            case 8:
            {
                CloudMoreOptionFragment.handlePrivilegeArriveEvent((com.netease.android.flamingo.clouddisk.ui.fragment.CloudMoreOptionFragment)target, (com.netease.android.flamingo.common.export.clouddiskservice.PrivilegeArriveEvent)param);
                break;
            }
            case 9:
            {
                RecentlyFilesFragment.handlePersonalInfoResource((com.netease.android.flamingo.clouddisk.ui.fragment.RecentlyFilesFragment)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 10:
            {
                ContactSelectHomeFragment.onContactListLoaded((com.netease.android.flamingo.contact.ContactSelectHomeFragment)target, (java.util.List)param);
                break;
            }
            case 11:
            {
                CustomerSelectFragment.submitCustomers((com.netease.android.flamingo.contact.CustomerSelectFragment)target, (androidx.paging.PagingData)param);
                break;
            }
            case 12:
            {
                TeamSelectFragment.onCreateTeamResult((com.netease.android.flamingo.contact.TeamSelectFragment)target, (com.netease.android.flamingo.contact.data.CreateTeamResult)param);
                break;
            }
            case 13:
            {
                ContactFragment.handleCompanySyncResult((com.netease.android.flamingo.contact.business.ContactFragment)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 14:
            {
                BaseSessionListFragment.onTimeZoneChangedEvent((com.netease.android.flamingo.im.ui.fragment.BaseSessionListFragment)target, (com.netease.android.flamingo.common.event.TimeZoneChangedEvent)param);
                break;
            }
            case 15:
            {
                ChatFragment.onForwardSuccEventAck((com.netease.android.flamingo.im.ui.fragment.ChatFragment)target, (com.netease.android.flamingo.im.event.ForwardSuccEvent)param);
                break;
            }
            case 16:
            {
                // Here target is any Context, not an instance of the handler's own class.
                IMInitializer.startCreateTeam((android.content.Context)target, (com.netease.android.flamingo.contact.data.CreateTeamAction)param);
                break;
            }
            case 17:
            {
                // Here target is the MutableLiveData the result is passed on to, not a screen.
                ForwardViewModel.sendTextResult((androidx.lifecycle.MutableLiveData)target, (com.netease.android.flamingo.im.bean.LiveDataResult)param);
                break;
            }
            case 18:
            {
                MessageDetailActivity.onTeamJoinStatus((com.netease.android.flamingo.mail.message.detail.MessageDetailActivity)target, (com.netease.android.flamingo.common.event.TeamCreateEvent)param);
                break;
            }
            case 19:
            {
                SingleMessageFragment.onMessageEventBroadcast((com.netease.android.flamingo.mail.message.detail.SingleMessageFragment)target, (com.netease.android.flamingo.mail.message.event.MessageEvent)param);
                break;
            }
            case 20:
            {
                CloudAttachmentPreviewActivity.onSaveToCloudDiskResult((com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentPreviewActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 21:
            {
                SimpleMailDetailActivity.onMailInTeamLoaded((com.netease.android.flamingo.mail.message.detail.otherdetail.SimpleMailDetailActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 22:
            {
                // The handler sits on a nested class of MailSearchActivity, but target is the
                // activity itself.
                MailSearchActivity$showMarkMailDialog$1.onMarkReadResult((com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 23:
            {
                MailTagSelectActivity.onMailTagUpdateRefresh((com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity)target, (com.netease.android.flamingo.mail.message.event.MailTagUpDateEvent)param);
                break;
            }
            case 24:
            {
                ManagerSenderFragment.onUserRelationResult((com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 25:
            {
                MessageComposeActivity.onRecentContactsChanged((com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity)target, (java.util.List)param);
                break;
            }
            case 26:
            {
                ActionOnStrangerDialog.onListChanged((com.netease.android.flamingo.mail.stanger.ActionOnStrangerDialog)target, (java.util.List)param);
                break;
            }
            case 27:
            {
                MailAutoReplyActivity.onAutoReplyResult((com.netease.android.flamingo.setting.autoreply.MailAutoReplyActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 28:
            {
                TaskCardView.handleMarkMeResult((com.netease.android.flamingo.task.TaskCardView)target, (com.netease.android.flamingo.todo.videomodel.ActionResult)param);
                break;
            }
            default:
            {
                TodoDetailActivity.onAlertSwitchResult((com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity)target, (com.netease.android.flamingo.todo.videomodel.TodoActionResult)param);
                break;
            }
        }
    }
}

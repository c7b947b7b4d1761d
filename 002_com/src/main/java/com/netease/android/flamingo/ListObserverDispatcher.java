package com.netease.android.flamingo;

import com.netease.android.flamingo.calender.ui.create.NewSchedulerActivity;
import com.netease.android.flamingo.calender.ui.detail.BusyPattenActivity;
import com.netease.android.flamingo.calender.ui.home.ListCalendarFragment;
import com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudApplyAuthActivity$onCreate$1$5$1$1;
import com.netease.android.flamingo.clouddisk.ui.fragment.AttachmentCloudFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocListFragment;
import com.netease.android.flamingo.contact.ContactSelectActivity;
import com.netease.android.flamingo.contact.ContactSelectSearchFragment;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.business.ContactFragment;
import com.netease.android.flamingo.contact.business.OrganizationFragment;
import com.netease.android.flamingo.customer.business.ui.wa.WaHomeFragment;
import com.netease.android.flamingo.login.verify.CompletionSecondSignInActivity;
import com.netease.android.flamingo.mail.message.detail.SingleMessageFragment;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment;
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MailCountHelper;
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity;
import com.netease.android.flamingo.mail.signature.SignatureActivity;
import com.netease.android.flamingo.mail.signature.SignatureEditActivity;
import com.netease.android.flamingo.setting.AccountPhoneBindActivity;
import com.netease.android.flamingo.task.ExecutorListActivity;

// Forwards a LiveData change to the static handler selected by kind.
public final class ListObserverDispatcher implements androidx.lifecycle.Observer {
    /**
     * Values 0 to 21 pick a case. Any other value, negative or too large, goes to the default
     * branch.
     */
    public final int kind;
    /**
     * Cast in each case to the handler's first parameter. A wrong type throws ClassCastException
     * when a change is delivered, not earlier.
     */
    public final Object target;

    public ListObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object param) {
        // Case numbers must stay in step with the code that creates these observers, because
        // nothing else links a kind to its handler.
        switch (kind) {
            case 0:
            {
                MainActivity.onMainActivityStartEvent((com.netease.android.flamingo.MainActivity)target, (com.netease.android.flamingo.common.globalevent.MainActivityStartEvent)param);
                break;
            }
            case 1:
            {
                NewSchedulerActivity.onChooseRuleEvent((com.netease.android.flamingo.calender.ui.create.NewSchedulerActivity)target, (com.netease.android.flamingo.calender.event.ChooseRuleEvent)param);
                break;
            }
            case 2:
            {
                BusyPattenActivity.onTimeZoneChanged((com.netease.android.flamingo.calender.ui.detail.BusyPattenActivity)target, (com.netease.android.flamingo.common.event.TimeZoneChangedEvent)param);
                break;
            }
            case 3:
            {
                // Param is forwarded uncast, so any value, null included, reaches the handler.
                ListCalendarFragment.onCapacityChanged((com.netease.android.flamingo.calender.ui.home.ListCalendarFragment)target, param);
                break;
            }
            case 4:
            {
                ThreeDayCalendarFragment.setTimeChangeEvent((com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment)target, (com.netease.android.flamingo.calender.event.TimeChangeEvent)param);
                break;
            }
            case 5:
            {
                // The handler sits on a deeply nested class, but target is the
                // CloudApplyAuthActivity itself.
                CloudApplyAuthActivity$onCreate$1$5$1$1.onContactClick((com.netease.android.flamingo.clouddisk.ui.activity.CloudApplyAuthActivity)target, (com.netease.android.flamingo.contact.data.ContactUiModel)param);
                break;
            }
            case 6:
            {
                AttachmentCloudFragment.onDeleteEventReceived((com.netease.android.flamingo.clouddisk.ui.fragment.AttachmentCloudFragment)target, (com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentMailCloudModel)param);
                break;
            }
            case 7:
            {
                CloudDocListFragment.onTimeZoneChanged((com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocListFragment)target, (com.netease.android.flamingo.common.event.TimeZoneChangedEvent)param);
                break;
            }
            case 8:
            {
                // List and ArrayList casts are raw, so a list holding the wrong element type is
                // only caught inside the handler.
                ContactSelectActivity.onSelectedContactsLoaded((com.netease.android.flamingo.contact.ContactSelectActivity)target, (java.util.List)param);
                break;
            }
            case 9:
            {
                ContactSelectSearchFragment.handleSearchResult((com.netease.android.flamingo.contact.ContactSelectSearchFragment)target, (java.util.List)param);
                break;
            }
            case 10:
            {
                ContactDetailsActivity.onContactLoaded((com.netease.android.flamingo.contact.business.ContactDetailsActivity)target, (com.netease.android.flamingo.contact.data.ContactUiModel)param);
                break;
            }
            case 11:
            {
                ContactFragment.submitDepartments((com.netease.android.flamingo.contact.business.ContactFragment)target, (java.util.ArrayList)param);
                break;
            }
            case 12:
            {
                OrganizationFragment.onOrganizationLoaded((com.netease.android.flamingo.contact.business.OrganizationFragment)target, (java.util.List)param);
                break;
            }
            case 13:
            {
                WaHomeFragment.onContactsLoaded((com.netease.android.flamingo.customer.business.ui.wa.WaHomeFragment)target, (java.util.List)param);
                break;
            }
            case 14:
            {
                CompletionSecondSignInActivity.handleBindResult((com.netease.android.flamingo.login.verify.CompletionSecondSignInActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 15:
            {
                SingleMessageFragment.onTagChange((com.netease.android.flamingo.mail.message.detail.SingleMessageFragment)target, (com.netease.android.flamingo.mail.message.event.MailTagChange)param);
                break;
            }
            case 16:
            {
                ConvMessageListFragment.onTeamCreated((com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment)target, (com.netease.android.flamingo.common.event.TeamCreateEvent)param);
                break;
            }
            case 17:
            {
                // Target is a MailBoxViewModel rather than a screen. The handler belongs to
                // MailCountHelper.
                MailCountHelper.onPriorityCount((com.netease.android.flamingo.mail.viewmodels.MailBoxViewModel)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 18:
            {
                MailTagSelectActivity.onTagAdded((com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity)target, (com.netease.android.flamingo.mail.message.tag.TagModel)param);
                break;
            }
            case 19:
            {
                // Cast to String: null passes through, and any other type throws.
                SignatureActivity.onErrorChanged((com.netease.android.flamingo.mail.signature.SignatureActivity)target, (java.lang.String)param);
                break;
            }
            case 20:
            {
                SignatureEditActivity.onSignatureItemResult((com.netease.android.flamingo.mail.signature.SignatureEditActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            case 21:
            {
                AccountPhoneBindActivity.onBindVerifyCodeResult((com.netease.android.flamingo.setting.AccountPhoneBindActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
            default:
            {
                // Any kind outside 0 to 21 lands here. Target must be an ExecutorListActivity and
                // param a TabState, or the casts throw.
                ExecutorListActivity.onTabStateChanged((com.netease.android.flamingo.task.ExecutorListActivity)target, (com.netease.android.flamingo.task.ExecutorViewModel.TabState)param);
                break;
            }
        }
    }
}

package com.netease.android.flamingo.calender.ui.create;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.adapter.CustomRuleDealLineModel;
import com.netease.android.flamingo.calender.ui.home.CalendarTabFragment;
import com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment;
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudApplyAuthActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudApplyAuthActivity$showSuccessView$1;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocListFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudMoreOptionFragment;
import com.netease.android.flamingo.common.export.todo.Task;
import com.netease.android.flamingo.common.globalevent.RefreshScheduleAllEvent;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.business.ContactFragment;
import com.netease.android.flamingo.contact.business.star.StarContactManagerActivity;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.customer.CustomerSearchFragment;
import com.netease.android.flamingo.customer.WorkBenchListResource;
import com.netease.android.flamingo.customer.business.cardcase.CardCaseToBeConfirmActivity;
import com.netease.android.flamingo.customer.business.ui.CustomerFragment;
import com.netease.android.flamingo.customer.ui.WorkBenchFragment;
import com.netease.android.flamingo.im.mail_team.MailTeamListActivity;
import com.netease.android.flamingo.login.LoginFragment;
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;
import com.netease.android.flamingo.mail.message.detail.SingleMessageFragment;
import com.netease.android.flamingo.mail.message.detail.attachment.MailAttachmentInCloudDiskPreviewActivity;
import com.netease.android.flamingo.mail.message.event.TranslateEvent;
import com.netease.android.flamingo.mail.message.mailsearch.PreSearchView;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.setting.AccountPhoneBindActivity;
import com.netease.android.flamingo.setting.BlackWhiteListActivity;
import com.netease.android.flamingo.setting.MailSettingActivity;
import com.netease.android.flamingo.task.CreateTaskActivity;
import com.netease.android.flamingo.task.ExecutorListActivity;

import java.util.Collection;
import java.util.List;

/** Shared observer that forwards the value and its target to the handler selected by caseIndex. */
public final class DispatchObserverFour implements Observer {

    /**
     * Fixed at construction. Indices 0 to 24 have their own handler and anything else goes to the
     * default.
     */
    public final int caseIndex;

    /**
     * Cast to the handler's type only when a value arrives. A mismatch for the chosen index shows
     * up as ClassCastException then.
     */
    public final Object target;

    public DispatchObserverFour(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Each case casts the value to its handler's type. A null value passes any cast and
        // reaches the handler as null.
        switch (caseIndex) {
            case 0:
                NewSchedulerActivity.onDealLineChanged((NewSchedulerActivity) target, (CustomRuleDealLineModel) value);
                return;
            case 1:
                CalendarTabFragment.handleCidChangeEvent((CalendarTabFragment) target, (RefreshScheduleAllEvent) value);
                return;
            case 2:
                // The value is passed as Object without a cast.
                ThreeDayCalendarFragment.onCapacityChanged((ThreeDayCalendarFragment) target, value);
                return;
            case 3:
                // The handler sits on CloudApplyAuthActivity$showSuccessView$1 but still takes the
                // activity as target.
                CloudApplyAuthActivity$showSuccessView$1.onContactClick((CloudApplyAuthActivity) target, (ContactUiModel) value);
                return;
            case 4:
                CloudLxPreviewActivity.onConvertDetailResult((CloudLxPreviewActivity) target, (Resource) value);
                return;
            case 5:
                CloudDocListFragment.onRenameLxFileEvent((CloudDocListFragment) target, (RenameLxFileEvent) value);
                return;
            case 6:
                CloudMoreOptionFragment.handleRemoveRecentlyResult((CloudMoreOptionFragment) target, (Resource) value);
                return;
            case 7:
                // The value is passed as Object, so any emitted type is accepted.
                ContactDetailsActivity.onContactGroupRefreshEvent((ContactDetailsActivity) target, value);
                return;
            case 8:
                ContactFragment.submitContacts((ContactFragment) target, (PagingData) value);
                return;
            case 9:
                // The value is passed as Object, so any emitted type is accepted.
                StarContactManagerActivity.onContactChangedEvent((StarContactManagerActivity) target, value);
                return;
            case 10:
                CustomerSearchFragment.onSearchResult((CustomerSearchFragment) target, (List) value);
                return;
            case 11:
                CardCaseToBeConfirmActivity.onAddCardResult((CardCaseToBeConfirmActivity) target, (Resource) value);
                return;
            case 12:
                CustomerFragment.onFiltersLoaded((CustomerFragment) target, (Resource) value);
                return;
            case 13:
                WorkBenchFragment.onWorkBenchListLoaded((WorkBenchFragment) target, (WorkBenchListResource) value);
                return;
            case 14:
                MailTeamListActivity.onTeamListLoaded((MailTeamListActivity) target, (Resource) value);
                return;
            case 15:
                LoginFragment.onVerifyCodeSent((LoginFragment) target, (Resource) value);
                return;
            case 16:
                MessageDetailActivity.onAttachSaveResult((MessageDetailActivity) target, (Resource) value);
                return;
            case 17:
                SingleMessageFragment.onTranslateEvent((SingleMessageFragment) target, (TranslateEvent) value);
                return;
            case 18:
                MailAttachmentInCloudDiskPreviewActivity.handleSaveResult((MailAttachmentInCloudDiskPreviewActivity) target, (Resource) value);
                return;
            case 19:
                // A null value reaches the handler as a null Boolean rather than failing the cast.
                PreSearchView.onHistoryModeChanged((PreSearchView) target, (Boolean) value);
                return;
            case 20:
                MessageComposeActivity.onStrangerListChanged((MessageComposeActivity) target, (Collection) value);
                return;
            case 21:
                AccountPhoneBindActivity.onUnbindVerifyCodeResult((AccountPhoneBindActivity) target, (Resource) value);
                return;
            case 22:
                BlackWhiteListActivity.onBlackWhiteResult((BlackWhiteListActivity) target, (Resource) value);
                return;
            case 23:
                MailSettingActivity.onMailSettingResult((MailSettingActivity) target, (Resource) value);
                return;
            case 24:
                CreateTaskActivity.onTaskCreated((CreateTaskActivity) target, (Task) value);
                return;
            // Any index outside 0 to 24, including negatives, lands here and expects an
            // ExecutorListActivity target with a List value.
            default:
                ExecutorListActivity.onExecutorsChanged((ExecutorListActivity) target, (List) value);
        }
    }
}

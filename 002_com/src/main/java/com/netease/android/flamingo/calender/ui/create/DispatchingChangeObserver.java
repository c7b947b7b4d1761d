package com.netease.android.flamingo.calender.ui.create;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.ui.detail.ScheduleDetailFragment;
import com.netease.android.flamingo.clouddisk.ui.SpaceWarningDialog;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskFileFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.RecentlyFilesFragment;
import com.netease.android.flamingo.clouddisk.ui.view.AttachmentCloudMoreBottomDialog;
import com.netease.android.flamingo.common.event.TimeZoneChangedEvent;
import com.netease.android.flamingo.contact.ContactSelectFragment;
import com.netease.android.flamingo.contact.business.ContactSearchFragment;
import com.netease.android.flamingo.contact.business.group.MyGroupFragment;
import com.netease.android.flamingo.contact.view.ContactSelectViewHelper;
import com.netease.android.flamingo.contact.view.ContactSelectViewHelper$textWatcher$1;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailsFragment;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.StickTopChangeEvent;
import com.netease.android.flamingo.im.ui.activity.TeamAckDetailActivity;
import com.netease.android.flamingo.im.ui.fragment.BaseSessionListFragment;
import com.netease.android.flamingo.im.ui.fragment.TeamSettingFragment;
import com.netease.android.flamingo.login.verify.CertMobileVerifyActivity;
import com.netease.android.flamingo.login.verify.SecondSignInActivity;
import com.netease.android.flamingo.mail.medal.SingleMedalActivity;
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;
import com.netease.android.flamingo.mail.message.detail.SingleMessageFragment;
import com.netease.android.flamingo.mail.message.event.MessageEvent;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity$showMarkMailDialog$1;
import com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment;
import com.netease.android.flamingo.mail.signature.SignatureActivity;
import com.netease.android.flamingo.mail.signature.SignaturePreviewActivity;
import com.netease.android.flamingo.setting.SettingActivity;
import com.netease.android.flamingo.task.CreateTaskActivity;
import com.netease.android.flamingo.todo.databinding.TodoActivityCreateTaskBinding;

import java.util.List;

// Shared observer; kind selects which handler receives the changed value.
public final class DispatchingChangeObserver implements Observer {
    /**
     * Selects the handler in onChanged. Values 0 through 23 have their own cases, and any other
     * value goes to the default.
     */
    public final int kind;
    public final Object target;

    public DispatchingChangeObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The changed value is cast unchecked to the type the case expects. A source that delivers a
     * different type throws ClassCastException here rather than in the handler. A null value
     * passes every cast and reaches the handler as null, including for the Boolean and Long cases.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                NewSchedulerActivity.onResourceResult((NewSchedulerActivity) target, (Resource) obj);
                return;
            case 1:
                ScheduleDetailFragment.onTimeZoneChanged((ScheduleDetailFragment) target, (TimeZoneChangedEvent) obj);
                return;
            case 2:
                SpaceWarningDialog.onSendResult((SpaceWarningDialog) target, (Resource) obj);
                return;
            case 3:
                CloudDiskFileFragment.onPermissionResult((CloudDiskFileFragment) target, (Resource) obj);
                return;
            case 4:
                RecentlyFilesFragment.handleUploadResource((RecentlyFilesFragment) target, (Resource) obj);
                return;
            case 5:
                AttachmentCloudMoreBottomDialog.handleSavePersonDiskResult((AttachmentCloudMoreBottomDialog) target, (Resource) obj);
                return;
            case 6:
                ContactSelectFragment.submitOrganizationContacts((ContactSelectFragment) target, (PagingData) obj);
                return;
            case 7:
                ContactSearchFragment.onSearchResults((ContactSearchFragment) target, (List) obj);
                return;
            case 8:
                MyGroupFragment.handleSyncResult((MyGroupFragment) target, (Resource) obj);
                return;
            case 9:
                // Target is the ContactSelectViewHelper itself, although the handler is declared
                // on its textWatcher class.
                ContactSelectViewHelper$textWatcher$1.showSearchResults((ContactSelectViewHelper) target, (List) obj);
                return;
            case 10:
                CustomerDetailsFragment.onCustomerLoaded((CustomerDetailsFragment) target, (Resource) obj);
                return;
            case 11:
                TeamAckDetailActivity.onAckInfoResult((TeamAckDetailActivity) target, (LiveDataResult) obj);
                return;
            case 12:
                BaseSessionListFragment.onStickTopChangeEvent((BaseSessionListFragment) target, (StickTopChangeEvent) obj);
                return;
            case 13:
                TeamSettingFragment.onStickTopChanged((TeamSettingFragment) target, (Boolean) obj);
                return;
            case 14:
                CertMobileVerifyActivity.onVerifyCodeResult((CertMobileVerifyActivity) target, (Resource) obj);
                return;
            case 15:
                SecondSignInActivity.handleBindResult((SecondSignInActivity) target, (Resource) obj);
                return;
            case 16:
                SingleMedalActivity.onCancelDecorateResult((SingleMedalActivity) target, (Resource) obj);
                return;
            case 17:
                MessageDetailActivity.onAggregatesMessageEvent((MessageDetailActivity) target, (MessageEvent) obj);
                return;
            case 18:
                SingleMessageFragment.onMessageEventUpdate((SingleMessageFragment) target, (MessageEvent) obj);
                return;
            case 19:
                // Target is the MailSearchActivity, although the handler is declared on its
                // showMarkMailDialog class.
                MailSearchActivity$showMarkMailDialog$1.onRedFlagMarkedResult((MailSearchActivity) target, (Resource) obj);
                return;
            case 20:
                ManagerSenderFragment.onSetDefaultSenderResult((ManagerSenderFragment) target, (Resource) obj);
                return;
            case 21:
                SignatureActivity.onDeleteResult((SignatureActivity) target, (Resource) obj);
                return;
            case 22:
                SignaturePreviewActivity.onSignatureItemLoaded((SignaturePreviewActivity) target, (Resource) obj);
                return;
            case 23:
                SettingActivity.onCacheSizeChanged((SettingActivity) target, (Long) obj);
                return;
            default:
                CreateTaskActivity.bindCompleteEnabled((TodoActivityCreateTaskBinding) target, (Boolean) obj);
                return;
        }
    }
}

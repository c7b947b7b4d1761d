/*
 * Dispatches clicks to one of seventeen static handlers in the cloud-disk, contact, customer, IM,
 * mail, settings and task modules. The constructor captures a route number and two untyped
 * objects, target and extra. onClick casts both to the types the chosen route needs and calls the
 * handler with them and the clicked view. Most handlers take target, then extra, then the view.
 * The final fallback reverses target and extra. The casts run only on click, so a mismatched route
 * shows up then as a ClassCastException.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import android.view.View;

import com.netease.android.flamingo.clouddisk.ui.view.ShareRoleInfoBottomDialog;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentMailCloudModel;
import com.netease.android.flamingo.common.export.mail.EmailsAttachment;
import com.netease.android.flamingo.contact.business.ContactAdapter;
import com.netease.android.flamingo.contact.business.PersonalContactAdapter;
import com.netease.android.flamingo.contact.business.star.ContactViewBindingHolder;
import com.netease.android.flamingo.contact.business.star.InAdapterModel;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.customer.model.ui.DateRangeUiModel;
import com.netease.android.flamingo.customer.ui.DateSelectActivity;
import com.netease.android.flamingo.im.adapter.holder.SessionListHolder;
import com.netease.android.flamingo.im.bean.SessionItem;
import com.netease.android.flamingo.im.ui.activity.TeamInfoActivity;
import com.netease.android.flamingo.mail.message.detail.Category;
import com.netease.android.flamingo.mail.message.detail.SingleMessageFragment;
import com.netease.android.flamingo.mail.message.detail.attachment.MailAttachmentInCloudDiskPreviewActivity;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReadStatusPresenter;
import com.netease.android.flamingo.mail.message.folder.FolderManageFragment;
import com.netease.android.flamingo.mail.message.mailsearch.DefaultSearchHolder;
import com.netease.android.flamingo.mail.message.mailsearch.DefaultSearchItem;
import com.netease.android.flamingo.mail.message.writemessage.CancelEmailTaskManager;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView;
import com.netease.android.flamingo.setting.AccountActivity;
import com.netease.android.flamingo.task.ExecutorTaskCard;
import com.netease.android.flamingo.task.TaskDeadlinePickerContainer;
import com.netease.android.flamingo.todo.databinding.TaskLayoutDeadlineTimeContainerBinding;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/* Forwards a click, together with two captured objects, to the handler selected by routeId. */
public final class MultiArgClickListener implements View.OnClickListener {
    public final int routeId;

    public final Object target;

    public final Object extra;

    /**
     * Both captured objects are stored as Object, so a wrong pairing with routeId is not caught at
     * construction.
     */
    public MultiArgClickListener(Object _target, Object _extra, int _routeId) {
        routeId = _routeId;
        target = _target;
        extra = _extra;
    }

    @Override
    public final void onClick(View view) {
        // Routes 0 to 15 are matched explicitly. Route 16, and any other number such as 40 or -1,
        // takes the default branch.
        switch (routeId) {
            case 0: {
                CloudAttachmentInDiskPreviewActivity.onRightMenuClick(
                        (CloudAttachmentInDiskPreviewActivity) target,
                        (AttachmentMailCloudModel) extra,
                        view);
                break;
            }
            case 1: {
                // Extra is itself a View and is passed before the clicked view, so the handler
                // receives two different views.
                ShareRoleInfoBottomDialog.DialogAdapter.handleItemClick(
                        (ShareRoleInfoBottomDialog) target,
                        (View) extra, view);
                break;
            }
            case 2: {
                // Routes 2 and 3 both take a ContactUiModel extra but different adapter types as
                // target, so a ContactAdapter on route 3 fails the cast.
                ContactAdapter.handleItemClick(
                        (ContactAdapter) target,
                        (ContactUiModel) extra, view);
                break;
            }
            case 3: {
                PersonalContactAdapter.handleItemClick(
                        (PersonalContactAdapter) target,
                        (ContactUiModel) extra, view);
                break;
            }
            case 4: {
                // Here target is the InAdapterModel and extra is the ContactViewBindingHolder,
                // passed in that order.
                ContactViewBindingHolder.onContainerClick(
                        (InAdapterModel) target,
                        (ContactViewBindingHolder) extra,
                        view);
                break;
            }
            case 5: {
                DateSelectActivity.DateRangeAdapter.handleItemClick(
                        (DateSelectActivity.DateRangeAdapter) target,
                        (DateRangeUiModel) extra, view);
                break;
            }
            case 6: {
                SessionListHolder.handleLaterDealClick(
                        (SessionListHolder) target,
                        (SessionItem) extra, view);
                break;
            }
            case 7: {
                TeamInfoActivity.onTeamIdClick(
                        (TeamInfoActivity) target,
                        (Team) extra, view);
                break;
            }
            case 8: {
                // Target is a CancelEmailTaskManager.CancelEmailTask and extra is the
                // SingleMessageFragment; the task is passed first.
                SingleMessageFragment.onCancelTimerClick(
                        (CancelEmailTaskManager.CancelEmailTask) target,
                        (SingleMessageFragment) extra,
                        view);
                break;
            }
            case 9: {
                MailAttachmentInCloudDiskPreviewActivity.onRightViewClick(
                        (MailAttachmentInCloudDiskPreviewActivity) target,
                        (EmailsAttachment) extra, view);
                break;
            }
            case 10: {
                // Extra is cast to a raw List, so its elements are not type-checked here.
                MessageReadStatusPresenter.onRecallStateClick(
                        (MessageReadStatusPresenter) target,
                        (List) extra, view);
                break;
            }
            case 11: {
                // The handler is on FolderManageFragment.FolderAdapter, but its target is the
                // FolderManageFragment.
                FolderManageFragment.FolderAdapter.openSubFolder(
                        (FolderManageFragment) target,
                        (Category) extra, view);
                break;
            }
            case 12: {
                DefaultSearchHolder.onItemClick(
                        (DefaultSearchHolder) target,
                        (DefaultSearchItem) extra,
                        view);
                break;
            }
            case 13: {
                // Routes 13 and 14 both take a User extra and differ only in the target class and
                // handler.
                MessageComposeHeaderView.onSenderClick(
                        (MessageComposeHeaderView) target,
                        (User) extra, view);
                break;
            }
            case 14: {
                AccountActivity.onAccountItemClicked(
                        (AccountActivity) target,
                        (User) extra, view);
                break;
            }
            case 15: {
                ExecutorTaskCard.openExecutorList(
                        (ExecutorTaskCard) target,
                        (TodoDetailModel) extra, view);
                break;
            }
            default: {
                // In the fallback, target holds the deadline binding and extra holds the picker
                // container. The handler takes the container first, so the two are passed in
                // reverse order.
                TaskLayoutDeadlineTimeContainerBinding binding = (TaskLayoutDeadlineTimeContainerBinding) target;
                TaskDeadlinePickerContainer.onTimeContainerClicked(
                        (TaskDeadlinePickerContainer) extra,
                        binding,
                        view);
                break;
            }
        }
    }
}

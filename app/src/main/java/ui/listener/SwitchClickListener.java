/*
 * Dispatches view clicks to static handlers that need two objects besides the view. Each instance
 * fixes a target, an argument and a case index at construction. onClick switches on the index,
 * casts the target and the argument to the types that case expects, and calls the matching static
 * method with them plus the clicked view. The roles are not uniform: in several cases the target
 * is the data item and the argument is the owning screen or holder, so the two must be supplied in
 * the order each case reads them. Indices 0 to 24 are explicit, and all other values take the
 * default branch.
 */
package ui.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.netease.android.core.base.ui.page_state.PageStatusConfig;
import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.EntryActivity;
import com.netease.android.flamingo.LaunchPageManager;
import com.netease.android.flamingo.calender.adapter.NewCalendarMemberAdapter;
import com.netease.android.flamingo.calender.model.SharedMemberModel;
import com.netease.android.flamingo.calender.ui.create.meetingroom.AvailableRoomListFragment;
import com.netease.android.flamingo.calender.ui.create.meetingroom.PageOwner;
import com.netease.android.flamingo.clouddisk.ui.adapter.AttachmentCloudListAdapter;
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudDocListAdapter;
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.common.commweb.DevicesModel;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.business.ContactPagingAdapter;
import com.netease.android.flamingo.contact.business.DepartmentAdapter;
import com.netease.android.flamingo.contact.business.PersonalContactHolder;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.contact.data.ItemDepartment;
import com.netease.android.flamingo.contact.view.HorizontalPersonLayout;
import com.netease.android.flamingo.customer.business.cardcase.CardPreviewActivity;
import com.netease.android.flamingo.customer.model.ui.WorkBenchListItem;
import com.netease.android.flamingo.customer.ui.WorkBenchAdapter;
import com.netease.android.flamingo.mail.data.waimao.WaimaoAttachmentWrapper;
import com.netease.android.flamingo.mail.data.waimao.WaimaoMessageAttachmentHelper;
import com.netease.android.flamingo.mail.databinding.MailActivityPushFolderSettingBinding;
import com.netease.android.flamingo.mail.medal.MedalDetails;
import com.netease.android.flamingo.mail.message.detail.presenter.MedalPresenter;
import com.netease.android.flamingo.mail.message.event.TranslateEvent;
import com.netease.android.flamingo.mail.message.tag.TagManagementActivity;
import com.netease.android.flamingo.mail.message.tag.TagManagementFragment;
import com.netease.android.flamingo.mail.pushsetting.PushFolderSettingActivity;
import com.netease.android.flamingo.mail.signature.SignatureListAdapter;
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel;
import com.netease.android.flamingo.mail.views.TranslateView;
import com.netease.android.flamingo.resource.dialog.CommonAlertDialogExtKt;
import com.netease.android.flamingo.resource.dialog.DialogPara;
import com.netease.android.flamingo.setting.CustomLocalMedia;
import com.netease.android.flamingo.setting.LoginDeviceFragment;
import com.netease.android.flamingo.setting.MediaAdapter;
import com.netease.android.flamingo.task.FollowerTaskCard;
import com.netease.android.flamingo.task.TaskDeadlinePickerContainer;
import com.netease.android.flamingo.todo.adapter.TodoAdapter;
import com.netease.android.flamingo.todo.databinding.TaskLayoutDeadlineTimeContainerBinding;
import com.netease.android.flamingo.todo.videomodel.FooterState;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

public final class SwitchClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Second object that the chosen case casts and passes on. Its required type depends on
     * caseIndex: for example, a String in case 12 and a Dialog in cases 6 and 20.
     */
    public final Object argument;
    public final int caseIndex;

    /**
     * Stores all three values without validation, so a type mismatch between the objects and the
     * case surfaces only as a ClassCastException on click.
     */
    public SwitchClickListener(Object target, Object argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            // The target is a PageStatusConfig, and the PageStatusLayout comes in as the argument.
            case 0:
                PageStatusLayout.statusActionClick((PageStatusConfig) target, (PageStatusLayout) argument, view);
                break;
            case 1:
                EntryActivity.onPictureClick((EntryActivity) target, (LaunchPageManager.LaunchPicture) argument, view);
                break;
            case 2:
                NewCalendarMemberAdapter.relayItemClick((NewCalendarMemberAdapter) target, (SharedMemberModel) argument, view);
                break;
            case 3:
                AvailableRoomListFragment.onFooterClicked((AvailableRoomListFragment) target, (PageOwner) argument, view);
                break;
            // The adapter, not the holder, is the target, even though the handler is a static
            // method on the nested AttachmentHolder class.
            case 4:
                AttachmentCloudListAdapter.AttachmentHolder.onDeleteClick2((AttachmentCloudListAdapter) target, (FileShowData) argument, view);
                break;
            case 5:
                CloudDocListAdapter.CloudDocHolder.shareItemClick((CloudDocListAdapter) target, (ListShowItem) argument, view);
                break;
            // The target only needs to be some DialogInterface.OnClickListener, and the argument
            // can be any Dialog.
            case 6:
                SiriusDialog.onDialogPositive((DialogInterface.OnClickListener) target, (Dialog) argument, view);
                break;
            // Swaps the order: the target is the ContactUiModel and the argument is the
            // ContactDetailsActivity, but the handler receives the activity first. Example: new
            // SwitchClickListener(contact, activity, 7) calls
            // ContactDetailsActivity.onEmailActionClick(activity, contact, view).
            case 7:
                ContactUiModel contact = (ContactUiModel) target;
                ContactDetailsActivity.onEmailActionClick((ContactDetailsActivity) argument, contact, view);
                break;
            case 8:
                ContactPagingAdapter.handleItemClick((ContactPagingAdapter) target, (ContactUiModel) argument, view);
                break;
            case 9:
                DepartmentAdapter.onDepartmentClick((DepartmentAdapter) target, (ItemDepartment) argument, view);
                break;
            // Unlike case 8, the ContactUiModel is the target and the PersonalContactHolder is the
            // argument, and they are passed in that order.
            case 10:
                PersonalContactHolder.handleItemClick((ContactUiModel) target, (PersonalContactHolder) argument, view);
                break;
            case 11:
                HorizontalPersonLayout.ItemHolder.handlePersonClick((HorizontalPersonLayout) target, (HorizontalPersonLayout.Person) argument, view);
                break;
            // The argument must be a String or null.
            case 12:
                CardPreviewActivity.showDeleteConfirmDialog((CardPreviewActivity) target, (String) argument, view);
                break;
            case 13:
                WorkBenchAdapter.refreshMyDataFromItem((WorkBenchAdapter) target, (WorkBenchListItem) argument, view);
                break;
            // Accepts any Context as the target, so an Activity or the application context both
            // satisfy the cast.
            case 14:
                WaimaoMessageAttachmentHelper.openAttachmentPreview((Context) target, (WaimaoAttachmentWrapper) argument, view);
                break;
            case 15:
                MedalPresenter.onMedalLogoClick((MedalPresenter) target, (MedalDetails) argument, view);
                break;
            // The target is the TagManagementFragment and the argument is the
            // TagManagementActivity, although the static method is declared on the activity class.
            case 16:
                TagManagementActivity.onNewTagClicked((TagManagementFragment) target, (TagManagementActivity) argument, view);
                break;
            // The argument is the activity's generated view binding, which the handler receives
            // alongside the activity.
            case 17:
                PushFolderSettingActivity.onToggleSheetClick((PushFolderSettingActivity) target, (MailActivityPushFolderSettingBinding) argument, view);
                break;
            case 18:
                SignatureListAdapter.NormalViewHolder.bindDeleteClick((SignatureListAdapter.NormalViewHolder) target, (SignatureListItemModel) argument, view);
                break;
            case 19:
                TranslateView.onTranslateRowClick((TranslateView) target, (TranslateEvent) argument, view);
                break;
            // The target is the DialogPara and the argument is the Dialog, passed in that order.
            case 20:
                CommonAlertDialogExtKt.onCancelClick((DialogPara) target, (Dialog) argument, view);
                break;
            case 21:
                LoginDeviceFragment.LoginDeviceAdapter.onDeleteClick((LoginDeviceFragment.LoginDeviceAdapter) target, (DevicesModel) argument, view);
                break;
            case 22:
                MediaAdapter.onRemoveMediaClick((MediaAdapter) target, (CustomLocalMedia) argument, view);
                break;
            case 23:
                FollowerTaskCard.openExecutorListFromProgress((FollowerTaskCard) target, (TodoDetailModel) argument, view);
                break;
            case 24:
                TaskDeadlinePickerContainer.onDeleteClicked((TaskDeadlinePickerContainer) target, (TaskLayoutDeadlineTimeContainerBinding) argument, view);
                break;
            default:
                TodoAdapter.FooterHolder.onFooterClick((TodoAdapter.FooterHolder) target, (FooterState) argument, view);
                break;
        }
    }

}

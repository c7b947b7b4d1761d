/*
 * Dispatches a click to one of thirty static handlers, chosen by an integer stage set at
 * construction, and passes a single captured object plus the clicked View. The handlers cover
 * calendar filters, cloud-disk screens, dialogs, contact and customer views, team settings, login
 * and mail screens. The captured object is cast to the handler's owner type only when the click
 * arrives, so whoever constructs the listener must pair the stage and the object correctly. Both
 * fields are final, so an instance always invokes the same handler on the same object.
 */
package com.netease.android.flamingo.calender.ui.detail;

import android.view.View;

import com.netease.android.flamingo.calender.views.MeetingFilterLayout;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskHomeTabFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocMovementSecondaryFragment;
import com.netease.android.flamingo.clouddisk.ui.view.CloudDocErrorDialog;
import com.netease.android.flamingo.clouddisk.ui.view.RecentlyCreateGuideView;
import com.netease.android.flamingo.common.dialog.CancelDialogCallBack;
import com.netease.android.flamingo.common.dialog.WithCancelDialog;
import com.netease.android.flamingo.common.ui.SiriusLeftTitleActivity;
import com.netease.android.flamingo.common.ui.calender_widget.TodoCalendarChooseVIew;
import com.netease.android.flamingo.common.ui.views.CreateActionView;
import com.netease.android.flamingo.contact.business.ContactTitleMenuView;
import com.netease.android.flamingo.contact.view.ContactMoreDialog;
import com.netease.android.flamingo.contact.view.HorizontalPersonLayout;
import com.netease.android.flamingo.customer.business.NewContactBottomSheetDialogFragment;
import com.netease.android.flamingo.customer.business.cardcase.CardPreviewActivity;
import com.netease.android.flamingo.customer.business.cardcase.OcrActivity;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorActivity;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailTitleMenuView;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailsFragment;
import com.netease.android.flamingo.customer.business.ui.CustomerTitleMenuView;
import com.netease.android.flamingo.im.mail_team.CreateTeamExcludeContactBottomDialog;
import com.netease.android.flamingo.im.ui.fragment.TeamSettingFragment;
import com.netease.android.flamingo.im.ui.view.stickerinput.StickerInputView;
import com.netease.android.flamingo.login.FirstBindFragment;
import com.netease.android.flamingo.login.LoginFragment;
import com.netease.android.flamingo.mail.export.clientwanglai.ClientContractMailsFragment;
import com.netease.android.flamingo.mail.medal.MultiMedalActivity;
import com.netease.android.flamingo.mail.message.detail.MessageDetailMenuView;
import com.netease.android.flamingo.mail.message.detail.SelectMessageBottomSheetDialog;
import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity;

/**
 * Follows the same dispatch pattern as MeetingRoomClickHandler, but with one payload, because each
 * target here needs only its owner object and the View.
 */
public final class DetailClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 28 select explicit branches; anything else, including negatives, runs the
     * folder-management save handler.
     */
    public final int stage;
    /**
     * Named fragment, but holds whatever the selected handler needs: activities, dialogs, custom
     * views, or for stage 6 an implementation of CancelDialogCallBack.
     */
    public final Object fragment;

    /**
     * Arguments are stored without validation, so a wrong pairing of object and stage shows up
     * only as a ClassCastException on click; a null object passes the cast and reaches the handler
     * as null.
     */
    public DetailClickHandler(Object fragment, int stage) {
        this.stage = stage;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Each branch performs exactly one cast and one static call and then breaks, so no branch
        // falls through into the next.
        switch (stage) {
            case 0:
                ScheduleDetailFragment.onPendingClick((ScheduleDetailFragment) fragment, view);
                break;
            case 1:
                MeetingFilterLayout.onResetClick((MeetingFilterLayout) fragment, view);
                break;
            case 2:
                CloudDiskHomeTabFragment.onCloudAttachmentClick((CloudDiskHomeTabFragment) fragment, view);
                break;
            case 3:
                CloudDocMovementSecondaryFragment.onCreateDirClick((CloudDocMovementSecondaryFragment) fragment, view);
                break;
            case 4:
                CloudDocErrorDialog.onRetryClick((CloudDocErrorDialog) fragment, view);
                break;
            case 5:
                RecentlyCreateGuideView.onIKnowClicked((RecentlyCreateGuideView) fragment, view);
                break;
            case 6:
                // Here the target type is the callback interface rather than a concrete owner
                // class, so any implementation of CancelDialogCallBack is accepted.
                WithCancelDialog.onCancelClicked((CancelDialogCallBack) fragment, view);
                break;
            case 7:
                SiriusLeftTitleActivity.onBackClick((SiriusLeftTitleActivity) fragment, view);
                break;
            case 8:
                TodoCalendarChooseVIew.onPreviousClick((TodoCalendarChooseVIew) fragment, view);
                break;
            case 9:
                CreateActionView.onScanClick((CreateActionView) fragment, view);
                break;
            case 10:
                ContactTitleMenuView.onAddStarContactClick((ContactTitleMenuView) fragment, view);
                break;
            case 11:
                ContactMoreDialog.onEditClick((ContactMoreDialog) fragment, view);
                break;
            case 12:
                // The handler is reached through the nested ItemAdapter class but receives the
                // outer HorizontalPersonLayout, so the stored object must be the layout, not the
                // adapter.
                HorizontalPersonLayout.ItemAdapter.handleMoreClick((HorizontalPersonLayout) fragment, view);
                break;
            case 13:
                NewContactBottomSheetDialogFragment.onCancelClick((NewContactBottomSheetDialogFragment) fragment, view);
                break;
            case 14:
                CardPreviewActivity.onBackClicked((CardPreviewActivity) fragment, view);
                break;
            case 15:
                OcrActivity.handleSubmitClick((OcrActivity) fragment, view);
                break;
            case 16:
                ContactSelectorActivity.composeMailToSelected((ContactSelectorActivity) fragment, view);
                break;
            case 17:
                CustomerDetailTitleMenuView.onEditCustomClick((CustomerDetailTitleMenuView) fragment, view);
                break;
            case 18:
                CustomerDetailsFragment.openContacts((CustomerDetailsFragment) fragment, view);
                break;
            case 19:
                CustomerTitleMenuView.onAddCustomerClick((CustomerTitleMenuView) fragment, view);
                break;
            case 20:
                CreateTeamExcludeContactBottomDialog.onCloseClick((CreateTeamExcludeContactBottomDialog) fragment, view);
                break;
            case 21:
                TeamSettingFragment.onEditAnnouncementClick((TeamSettingFragment) fragment, view);
                break;
            case 22:
                StickerInputView.onDeleteClick((StickerInputView) fragment, view);
                break;
            case 23:
                FirstBindFragment.clearPassword((FirstBindFragment) fragment, view);
                break;
            case 24:
                LoginFragment.onCloseClick((LoginFragment) fragment, view);
                break;
            case 25:
                ClientContractMailsFragment.onEmptyRefreshClick((ClientContractMailsFragment) fragment, view);
                break;
            case 26:
                MultiMedalActivity.onPendantClick((MultiMedalActivity) fragment, view);
                break;
            case 27:
                MessageDetailMenuView.handleTopClick((MessageDetailMenuView) fragment, view);
                break;
            case 28:
                SelectMessageBottomSheetDialog.onConfirmClick((SelectMessageBottomSheetDialog) fragment, view);
                break;
            // Handles stage 29 along with every value outside 0 to 28, so an unrecognized stage
            // paired with anything other than a FolderManagementActivity throws rather than doing
            // nothing.
            default:
                FolderManagementActivity.onSaveClick((FolderManagementActivity) fragment, view);
                break;
        }
    }
}

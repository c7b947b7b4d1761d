/*
 * Routes a view click to one of thirty static click handlers spread across many screens, dialogs,
 * views and list holders. Each instance pairs a receiver object with a case number fixed at
 * construction. onClick switches on that number, casts the receiver to the type the chosen handler
 * expects, and passes it on together with the clicked view. The receiver and the number have to
 * match: a receiver of the wrong class makes the cast throw ClassCastException when the click
 * arrives, not when the listener is built.
 */
package com.netease.android.flamingo.calender.ui.create;

import android.view.View;

import com.netease.android.flamingo.calender.ui.create.dialog.ScheduleSendDialog;
import com.netease.android.flamingo.calender.ui.detail.BusyPattenActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity;
import com.netease.android.flamingo.calender.ui.views.LocationPopWindow;
import com.netease.android.flamingo.calender.views.dialog.RuleEndTimeDialog;
import com.netease.android.flamingo.clouddisk.ui.activity.AttachmentActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CollaboratorSelectActivity;
import com.netease.android.flamingo.clouddisk.ui.adapter.DetailHolder;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskFileFragment;
import com.netease.android.flamingo.clouddisk.ui.view.AttachmentMoreBottomDialog;
import com.netease.android.flamingo.common.tbs.TBSFileViewActivity;
import com.netease.android.flamingo.common.ui.BaseFilePreviewActivity;
import com.netease.android.flamingo.common.ui.WebSecurityNoticeActivity;
import com.netease.android.flamingo.common.ui.pdf.PdfViewer;
import com.netease.android.flamingo.common.ui.views.CreateActionView;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.contact.TeamSelectFragment;
import com.netease.android.flamingo.contact.business.ContactTitleMenuView;
import com.netease.android.flamingo.contact.business.group.CreateGroupActivity;
import com.netease.android.flamingo.contact.business.star.StarContactManagerActivity;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailTitleMenuView;
import com.netease.android.flamingo.customer.business.ui.CustomerHomeFragment;
import com.netease.android.flamingo.customer.business.web.UploadSelectDialog;
import com.netease.android.flamingo.customer.ui.DateSelectActivity;
import com.netease.android.flamingo.im.ui.activity.ImageBrowseActivity;
import com.netease.android.flamingo.im.ui.activity.P2PChatInfoActivity;
import com.netease.android.flamingo.im.ui.activity.TeamInfoActivity;
import com.netease.android.flamingo.im.ui.fragment.TeamSettingFragment;
import com.netease.android.flamingo.im.ui.view.MsgOperateDialog;

/** Shared click listener that forwards to the handler selected by caseIndex. */
public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Selects the handler. Values 0 to 28 each pick a specific case. Every other value, negative
     * or above 28, goes to MsgOperateDialog.onMoreEmojiClick.
     */
    public final int caseIndex;
    /**
     * Receiver passed as the first handler argument. Its runtime class must be the one the
     * selected case casts to, for example a CreateGroupActivity when caseIndex is 19. A null
     * target passes any of the casts and reaches the handler as null.
     */
    public final Object target;

    /**
     * Both values are stored without any check, so a target that does not fit caseIndex is only
     * discovered on the first click.
     */
    public DispatchClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns straight after its handler, so a click never runs two handlers. The
        // two final fields are the only shared data, and the listener keeps no state from one
        // click to the next.
        switch (caseIndex) {
            case 0:
                BaseCreateCalendarListActivity.onNavigationClick((BaseCreateCalendarListActivity) target, view);
                return;
            case 1:
                ScheduleSendDialog.onCancelClick((ScheduleSendDialog) target, view);
                return;
            case 2:
                BusyPattenActivity.onRetryClick((BusyPattenActivity) target, view);
                return;
            case 3:
                CalendarSettingActivity.onSystemSwitchClick((CalendarSettingActivity) target, view);
                return;
            case 4:
                LocationPopWindow.dismissOnClick((LocationPopWindow) target, view);
                return;
            case 5:
                RuleEndTimeDialog.onPrevYearClick((RuleEndTimeDialog) target, view);
                return;
            case 6:
                AttachmentActivity.handleBackClick((AttachmentActivity) target, view);
                return;
            case 7:
                CollaboratorSelectActivity.onCloseClick((CollaboratorSelectActivity) target, view);
                return;
            case 8:
                DetailHolder.clickView((DetailHolder) target, view);
                return;
            case 9:
                CloudDiskFileFragment.dismissOnClick((CloudDiskFileFragment) target, view);
                return;
            case 10:
                AttachmentMoreBottomDialog.onCancelClicked((AttachmentMoreBottomDialog) target, view);
                return;
            case 11:
                TBSFileViewActivity.onMoreClick((TBSFileViewActivity) target, view);
                return;
            case 12:
                BaseFilePreviewActivity.onPrimaryButtonClick((BaseFilePreviewActivity) target, view);
                return;
            case 13:
                WebSecurityNoticeActivity.onContinueClick((WebSecurityNoticeActivity) target, view);
                return;
            case 14:
                PdfViewer.onNextPageClick((PdfViewer) target, view);
                return;
            case 15:
                CreateActionView.onChatClick((CreateActionView) target, view);
                return;
            case 16:
                SiriusSearchBar.cleanSearchText((SiriusSearchBar) target, view);
                return;
            case 17:
                TeamSelectFragment.onCreateTeamClicked((TeamSelectFragment) target, view);
                return;
            case 18:
                ContactTitleMenuView.onCreateGroupClick((ContactTitleMenuView) target, view);
                return;
            case 19:
                CreateGroupActivity.onSaveClick((CreateGroupActivity) target, view);
                return;
            case 20:
                StarContactManagerActivity.onEmptyAddClick((StarContactManagerActivity) target, view);
                return;
            case 21:
                CustomerDetailTitleMenuView.onDeleteCusClick((CustomerDetailTitleMenuView) target, view);
                return;
            case 22:
                CustomerHomeFragment.onToolbarMoreClick((CustomerHomeFragment) target, view);
                return;
            case 23:
                UploadSelectDialog.onCloseClick((UploadSelectDialog) target, view);
                return;
            case 24:
                DateSelectActivity.onBackClick((DateSelectActivity) target, view);
                return;
            case 25:
                ImageBrowseActivity.onMoreClick((ImageBrowseActivity) target, view);
                return;
            case 26:
                P2PChatInfoActivity.onTitleBackClick((P2PChatInfoActivity) target, view);
                return;
            case 27:
                TeamInfoActivity.onBackClick((TeamInfoActivity) target, view);
                return;
            case 28:
                TeamSettingFragment.onAddMemberClick((TeamSettingFragment) target, view);
                return;
            // Also reached for any caseIndex outside 0 to 28, such as 29 or -1. A listener built
            // with such a number therefore needs a MsgOperateDialog target.
            default:
                MsgOperateDialog.onMoreEmojiClick((MsgOperateDialog) target, view);
        }
    }
}

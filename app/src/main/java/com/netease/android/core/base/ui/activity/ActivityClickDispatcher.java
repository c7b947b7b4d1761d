/*
 * One View.OnClickListener class shared by many screens. Each instance carries an integer action
 * code and the object that owns the click. onClick turns the code into a call to a static handler
 * on the owner's class, passing the owner and the clicked view. Codes 0 to 28 each pick one
 * handler, and any other value falls to the MobileVerifyActivity handler. The code and the target
 * are fixed at construction and must agree, because each branch casts target to its own class.
 */
package com.netease.android.core.base.ui.activity;

import android.view.View;

import com.netease.android.flamingo.BoxMenuFragment;
import com.netease.android.flamingo.calender.ui.create.ModifyInviteesActivity;
import com.netease.android.flamingo.calender.ui.create.RuleRegularActivity;
import com.netease.android.flamingo.calender.ui.detail.AddressBookBusyPattenActivity;
import com.netease.android.flamingo.calender.ui.detail.ScheduleDetailActivity;
import com.netease.android.flamingo.calender.views.MeetingFilterLayout;
import com.netease.android.flamingo.calender.views.dialog.RuleLimitCountDialog;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudMovementActivity;
import com.netease.android.flamingo.clouddisk.ui.view.MoreBottomDialog;
import com.netease.android.flamingo.common.ui.ImageCropActivity;
import com.netease.android.flamingo.common.ui.calender_widget.TodoCalendarChooseVIew;
import com.netease.android.flamingo.common.ui.views.CreateActionView;
import com.netease.android.flamingo.common.ui.views.EditTextLayout;
import com.netease.android.flamingo.contact.business.ContactHomeTabFragment;
import com.netease.android.flamingo.contact.business.ContactTitleMenuView;
import com.netease.android.flamingo.customer.business.NewContactBottomSheetDialogFragment;
import com.netease.android.flamingo.customer.business.cardcase.OcrActivity;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorActivity;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailTitleMenuView;
import com.netease.android.flamingo.customer.business.ui.CustomerFragment;
import com.netease.android.flamingo.customer.business.ui.CustomerTitleMenuView;
import com.netease.android.flamingo.customer.business.ui.wa.WaHomeFragment;
import com.netease.android.flamingo.customer.business.web.WebContainerActivity;
import com.netease.android.flamingo.develop.Df;
import com.netease.android.flamingo.im.ui.activity.TeamSettingActivity;
import com.netease.android.flamingo.im.ui.fragment.TeamSettingFragment;
import com.netease.android.flamingo.im.ui.view.LaterDealTipView;
import com.netease.android.flamingo.im.ui.view.TeamMailTipView;
import com.netease.android.flamingo.login.verify.MobileVerifyActivity;

/**
 * Routes a click to the handler selected by {@code action}, passing {@code target} as the owner.
 */
public final class ActivityClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 28 map to distinct handlers, and every other int,
     * negatives included, reaches the default branch.
     */
    public final int action;
    /**
     * Owner passed to the chosen handler. Its runtime class must match the branch picked by
     * action, or the cast in onClick throws ClassCastException when the view is clicked, not when
     * the listener is built.
     */
    public final Object target;

    /**
     * Takes target first and action second, the reverse of the field order, so callers must keep
     * that argument order. Nothing is checked here: a mismatched pair only fails on the first
     * click, and a null target passes every cast and reaches the handler as null.
     */
    public ActivityClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns right after its call, so exactly one handler runs per click, on
        // whatever thread delivers the click, normally the main thread.
        switch (this.action) {
            case 0:
                // The cast accepts any subclass of BaseTitleActivity, so a subclass instance is
                // also a valid target for code 0.
                BaseTitleActivity.onNavigationClick((BaseTitleActivity) this.target, view);
                return;
            case 1:
                // The handler is reached through the nested AccountManagementAdapter class, yet
                // the owner cast and passed is the BoxMenuFragment itself, not an adapter.
                BoxMenuFragment.AccountManagementAdapter.onAccountManagementClicked((BoxMenuFragment) this.target, view);
                return;
            case 2:
                ModifyInviteesActivity.onBackClick((ModifyInviteesActivity) this.target, view);
                return;
            case 3:
                RuleRegularActivity.closeOnNavigationClick((RuleRegularActivity) this.target, view);
                return;
            case 4:
                AddressBookBusyPattenActivity.openCreateSchedule((AddressBookBusyPattenActivity) this.target, view);
                return;
            case 5:
                ScheduleDetailActivity.onDeleteClicked((ScheduleDetailActivity) this.target, view);
                return;
            case 6:
                MeetingFilterLayout.onConfirmClick((MeetingFilterLayout) this.target, view);
                return;
            case 7:
                RuleLimitCountDialog.onCloseClick((RuleLimitCountDialog) this.target, view);
                return;
            case 8:
                CloudMovementActivity.onCloseClick((CloudMovementActivity) this.target, view);
                return;
            case 9:
                MoreBottomDialog.dismissOnCancelClick((MoreBottomDialog) this.target, view);
                return;
            case 10:
                ImageCropActivity.onConfirmClick((ImageCropActivity) this.target, view);
                return;
            case 11:
                TodoCalendarChooseVIew.onPreviousClick((TodoCalendarChooseVIew) this.target, view);
                return;
            case 12:
                CreateActionView.onChatClick((CreateActionView) this.target, view);
                return;
            case 13:
                EditTextLayout.onClearClick((EditTextLayout) this.target, view);
                return;
            case 14:
                ContactHomeTabFragment.onSearchClick((ContactHomeTabFragment) this.target, view);
                return;
            case 15:
                ContactTitleMenuView.onAddStarContactClick((ContactTitleMenuView) this.target, view);
                return;
            case 16:
                NewContactBottomSheetDialogFragment.onManualCreateClick((NewContactBottomSheetDialogFragment) this.target, view);
                return;
            case 17:
                OcrActivity.handleMultiModeClick((OcrActivity) this.target, view);
                return;
            case 18:
                ContactSelectorActivity.hideBottomSheetOnTouchOutside((ContactSelectorActivity) this.target, view);
                return;
            case 19:
                CustomerDetailTitleMenuView.onDeleteCusClick((CustomerDetailTitleMenuView) this.target, view);
                return;
            case 20:
                CustomerFragment.onLabelFilterClicked((CustomerFragment) this.target, view);
                return;
            case 21:
                CustomerTitleMenuView.onAddCustomerClick((CustomerTitleMenuView) this.target, view);
                return;
            case 22:
                WaHomeFragment.onEmptyBackClick((WaHomeFragment) this.target, view);
                return;
            case 23:
                WebContainerActivity.onRetryUploadClick((WebContainerActivity) this.target, view);
                return;
            case 24:
                Df.showTestMenuClick((Df) this.target, view);
                return;
            case 25:
                TeamSettingActivity.onBackClick((TeamSettingActivity) this.target, view);
                return;
            case 26:
                TeamSettingFragment.onTeamIconClick((TeamSettingFragment) this.target, view);
                return;
            case 27:
                LaterDealTipView.onKnowButtonClick((LaterDealTipView) this.target, view);
                return;
            case 28:
                TeamMailTipView.onIKnowClick((TeamMailTipView) this.target, view);
                return;
            default:
                // Reached for any action outside 0 to 28, not just one dedicated code. A mistyped
                // code therefore lands here and fails the MobileVerifyActivity cast unless target
                // happens to be one.
                MobileVerifyActivity.onSendCodeClick((MobileVerifyActivity) this.target, view);
                return;
        }
    }
}

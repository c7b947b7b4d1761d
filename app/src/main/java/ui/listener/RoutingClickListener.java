/*
 * Routes view clicks to static handler methods, so a single View.OnClickListener class can serve
 * many screens. Each instance holds a target object and a case index, both fixed at construction.
 * onClick switches on the index, casts the target to the type that case expects, and calls that
 * type's static handler with the target and the clicked view. The caller must pair each index with
 * a target of the matching type, because a mismatch only shows up as a ClassCastException when the
 * view is clicked. Indices 0 to 28 have their own case; every other value goes to the default
 * branch.
 */
package ui.listener;

import android.app.Dialog;
import android.view.View;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.EntryActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarTabFragment;
import com.netease.android.flamingo.calender.views.MeetingFilterLayout;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskHomeTabFragment;
import com.netease.android.flamingo.clouddisk.ui.view.CloudDocErrorDialog;
import com.netease.android.flamingo.clouddisk.ui.view.RefreshTipView;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.common.dialog.bubble.IKnowBubble;
import com.netease.android.flamingo.common.ui.SiriusTitleActivity;
import com.netease.android.flamingo.common.ui.views.CreateActionView;
import com.netease.android.flamingo.common.ui.views.GuideTipsView;
import com.netease.android.flamingo.contact.business.ContactSearchActivity;
import com.netease.android.flamingo.contact.business.star.StarContactManagerActivity;
import com.netease.android.flamingo.contact.view.ContactSelectViewHelper;
import com.netease.android.flamingo.customer.business.cardcase.CardDetailTitleMenuView;
import com.netease.android.flamingo.customer.business.cardcase.CardScanResultActivity;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorActivity;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailTitleMenuView;
import com.netease.android.flamingo.customer.business.ui.CustomerFragment;
import com.netease.android.flamingo.customer.business.ui.CustomerTitleMenuView;
import com.netease.android.flamingo.im.adapter.holder.chat.robot.ChatItemHolderImgTxtMix;
import com.netease.android.flamingo.im.mail_team.MailTeamAboutActivity;
import com.netease.android.flamingo.im.ui.helper.ImgTxtMixHelper;
import com.netease.android.flamingo.im.ui.view.stickerinput.StickerInputView;
import com.netease.android.flamingo.login.BindAndRegisterFragment;
import com.netease.android.flamingo.login.FirstBindFragment;
import com.netease.android.flamingo.login.LoginFragment;
import com.netease.android.flamingo.login.verify.CertMobileVerifyActivity;

/**
 * Holds no mutable state: both fields are final and public, so an instance can be read but never
 * retargeted after construction.
 */
public final class RoutingClickListener implements View.OnClickListener {
    /**
     * Object the handler acts on; its runtime type must match the cast in the case that caseIndex
     * selects.
     */
    public final Object target;
    /**
     * Selects the handler. Any value outside 0 to 28, negatives included, selects the default
     * branch.
     */
    public final int caseIndex;

    /**
     * Stores both values without checking them. A null target passes the casts and reaches the
     * handler as null, and a target of the wrong type fails only on click.
     */
    public RoutingClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    /**
     * Runs on each click of a view this listener is set on. Exactly one handler runs per click,
     * because every case ends in break.
     */
    @Override
    public final void onClick(View view) {
        // Worked example: new RoutingClickListener(calendarTabFragment, 3) lands in case 3 and
        // calls CalendarTabFragment.handleSyncClick(calendarTabFragment, view).
        switch (caseIndex) {
            case 0:
                PageStatusLayout.netErrorRetryClick((PageStatusLayout) target, view);
                break;
            case 1:
                EntryActivity.onSkipTipClick((EntryActivity) target, view);
                break;
            case 2:
                CalendarSettingActivity.onListViewClick((CalendarSettingActivity) target, view);
                break;
            case 3:
                CalendarTabFragment.handleSyncClick((CalendarTabFragment) target, view);
                break;
            case 4:
                MeetingFilterLayout.onResetClick((MeetingFilterLayout) target, view);
                break;
            case 5:
                CloudDiskHomeTabFragment.onSearchClick((CloudDiskHomeTabFragment) target, view);
                break;
            case 6:
                CloudDocErrorDialog.onIKnowClick((CloudDocErrorDialog) target, view);
                break;
            case 7:
                RefreshTipView.onRefreshClicked((RefreshTipView) target, view);
                break;
            // Casts to Dialog rather than to SiriusDialog, so any Dialog subclass satisfies the
            // target here.
            case 8:
                SiriusDialog.onDialogDismiss((Dialog) target, view);
                break;
            case 9:
                IKnowBubble.onKnowClicked((IKnowBubble) target, view);
                break;
            case 10:
                SiriusTitleActivity.onNavigationClick((SiriusTitleActivity) target, view);
                break;
            case 11:
                CreateActionView.onChatClick((CreateActionView) target, view);
                break;
            case 12:
                GuideTipsView.handleNextClick((GuideTipsView) target, view);
                break;
            case 13:
                ContactSearchActivity.finishOnCancel((ContactSearchActivity) target, view);
                break;
            case 14:
                StarContactManagerActivity.onSortClick((StarContactManagerActivity) target, view);
                break;
            case 15:
                ContactSelectViewHelper.onAddContactClick((ContactSelectViewHelper) target, view);
                break;
            case 16:
                CardDetailTitleMenuView.onMenuItem1Clicked((CardDetailTitleMenuView) target, view);
                break;
            case 17:
                CardScanResultActivity.onSubmitClick((CardScanResultActivity) target, view);
                break;
            case 18:
                ContactSelectorActivity.toggleBottomSheetOnCloseClick((ContactSelectorActivity) target, view);
                break;
            case 19:
                CustomerDetailTitleMenuView.onSentMailClick((CustomerDetailTitleMenuView) target, view);
                break;
            case 20:
                CustomerFragment.onResetClicked((CustomerFragment) target, view);
                break;
            case 21:
                CustomerTitleMenuView.onCardToCustomerClick((CustomerTitleMenuView) target, view);
                break;
            case 22:
                ChatItemHolderImgTxtMix.onContainerClick((ChatItemHolderImgTxtMix) target, view);
                break;
            case 23:
                MailTeamAboutActivity.onBackClick((MailTeamAboutActivity) target, view);
                break;
            case 24:
                ImgTxtMixHelper.onTextClick((ImgTxtMixHelper) target, view);
                break;
            case 25:
                StickerInputView.onDeleteClick((StickerInputView) target, view);
                break;
            case 26:
                BindAndRegisterFragment.showFirstBindFragment((BindAndRegisterFragment) target, view);
                break;
            case 27:
                FirstBindFragment.onLoginClicked((FirstBindFragment) target, view);
                break;
            case 28:
                LoginFragment.onCleanEmailClick((LoginFragment) target, view);
                break;
            // Catches 29 and any other unmatched value. An out-of-range index therefore calls
            // CertMobileVerifyActivity.onCleanCodeClick, and it throws ClassCastException if the
            // target is of another non-null type.
            default:
                CertMobileVerifyActivity.onCleanCodeClick((CertMobileVerifyActivity) target, view);
                break;
        }
    }

}

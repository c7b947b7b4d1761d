/*
 * Forwards a View click to one of thirty static handlers. The caseIndex fixed at construction
 * picks the handler, and the stored target and the clicked view are passed to it. Indexes 0 to 28
 * are explicit; every other value runs SecondSignInActivity.handleOpenClick. The target is kept as
 * Object and cast only inside the chosen branch, so an index paired with the wrong target type
 * compiles but throws ClassCastException on click. Both fields are final, so each instance keeps
 * one handler and one target.
 */
package app.click2;

import android.view.View;

import cn.brametra.sdk.openadsdk.ui.AdvertWebActivity;

import com.netease.android.flamingo.calender.ui.create.dialog.CalendarModifyMemberDialog;
import com.netease.android.flamingo.calender.ui.detail.BusyPattenActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarTabFragment;
import com.netease.android.flamingo.calender.ui.views.FilterPopWindow;
import com.netease.android.flamingo.clouddisk.ui.SpaceWarningDialog;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskHomeTabFragment;
import com.netease.android.flamingo.clouddisk.ui.view.AttachmentCloudMoreBottomDialog;
import com.netease.android.flamingo.clouddisk.ui.view.RefreshTipView;
import com.netease.android.flamingo.common.dialog.bubble.IKnowBubble;
import com.netease.android.flamingo.common.ui.views.CreateActionView;
import com.netease.android.flamingo.common.ui.views.GuideTipsView;
import com.netease.android.flamingo.contact.ContactSelectActivity;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.business.group.ContactGroupMoreDialog;
import com.netease.android.flamingo.contact.business.group.MyGroupActivity;
import com.netease.android.flamingo.contact.business.star.StarContactManagerActivity;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorActivity;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailTitleMenuView;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailsFragment;
import com.netease.android.flamingo.customer.business.ui.CustomerTitleMenuView;
import com.netease.android.flamingo.develop.Df;
import com.netease.android.flamingo.im.ui.activity.TeamAckDetailActivity;
import com.netease.android.flamingo.im.ui.fragment.IMTabFragment;
import com.netease.android.flamingo.im.ui.helper.ImgTxtMixHelper;
import com.netease.android.flamingo.im.ui.view.MsgOpItemView;
import com.netease.android.flamingo.im.ui.view.stickerinput.StickerInputView;
import com.netease.android.flamingo.login.LoginFragment;
import com.netease.android.flamingo.login.verify.SecondSignInActivity;

// Shared view click listener; caseIndex selects which handler receives the click.
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Receiver for the chosen handler; in every case here it must be an instance of the handler's
     * own class.
     */
    public final Object target;
    /**
     * Only 0 to 28 pick distinct handlers; any other value, including a negative one, falls to the
     * default.
     */
    public final int caseIndex;

    /**
     * Nothing is checked here; a null target passes every cast and reaches the handler as null.
     */
    public ViewClickDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each branch breaks after its call, so exactly one handler runs per click.
        switch (caseIndex) {
            case 0:
                AdvertWebActivity.onBackIconClick((AdvertWebActivity) target, v);
                break;
            case 1:
                CalendarModifyMemberDialog.onCloseClick((CalendarModifyMemberDialog) target, v);
                break;
            case 2:
                BusyPattenActivity.onModifyTimeClick((BusyPattenActivity) target, v);
                break;
            case 3:
                CalendarSettingActivity.onThreeDayViewClick((CalendarSettingActivity) target, v);
                break;
            case 4:
                CalendarTabFragment.handleCreateClick((CalendarTabFragment) target, v);
                break;
            case 5:
                FilterPopWindow.dismissOnShadowClick((FilterPopWindow) target, v);
                break;
            case 6:
                SpaceWarningDialog.onCancelClick((SpaceWarningDialog) target, v);
                break;
            case 7:
                CloudDiskHomeTabFragment.onVolumeWarningClick((CloudDiskHomeTabFragment) target, v);
                break;
            case 8:
                AttachmentCloudMoreBottomDialog.onCancelClicked((AttachmentCloudMoreBottomDialog) target, v);
                break;
            case 9:
                RefreshTipView.onRefreshClicked((RefreshTipView) target, v);
                break;
            case 10:
                IKnowBubble.onKnowClicked((IKnowBubble) target, v);
                break;
            case 11:
                // Case 11 shares its handler with SecondaryViewClickDispatcher case 18; both call
                // CreateActionView.onScheduleClick.
                CreateActionView.onScheduleClick((CreateActionView) target, v);
                break;
            case 12:
                GuideTipsView.handleLeftActionClick((GuideTipsView) target, v);
                break;
            case 13:
                ContactSelectActivity.onOkClicked((ContactSelectActivity) target, v);
                break;
            case 14:
                ContactDetailsActivity.revealAvatarContent((ContactDetailsActivity) target, v);
                break;
            case 15:
                ContactGroupMoreDialog.onCancelClick((ContactGroupMoreDialog) target, v);
                break;
            case 16:
                // Case 16 is the right-hand view click of MyGroupActivity; the target must be that
                // activity.
                MyGroupActivity.onRightViewClick((MyGroupActivity) target, v);
                break;
            case 17:
                StarContactManagerActivity.onEnterEditClick((StarContactManagerActivity) target, v);
                break;
            case 18:
                ContactSelectorActivity.openAddContact((ContactSelectorActivity) target, v);
                break;
            case 19:
                CustomerDetailTitleMenuView.onDeleteCusClick((CustomerDetailTitleMenuView) target, v);
                break;
            case 20:
                CustomerDetailsFragment.openCustomerInfo((CustomerDetailsFragment) target, v);
                break;
            case 21:
                CustomerTitleMenuView.onAddCustomerClick((CustomerTitleMenuView) target, v);
                break;
            case 22:
                // Df is also reached from ManagementViewClickDispatcher case 25 with a Df target,
                // and from SimpleViewClickDispatcher case 1 with no target at all.
                Df.openUiComponentClick((Df) target, v);
                break;
            case 23:
                TeamAckDetailActivity.onBackClicked((TeamAckDetailActivity) target, v);
                break;
            case 24:
                IMTabFragment.onSearchClick((IMTabFragment) target, v);
                break;
            case 25:
                // Case 25 calls the header handler. ManagementViewClickDispatcher case 28 takes
                // the same ImgTxtMixHelper target for the footer.
                ImgTxtMixHelper.onHeaderClick((ImgTxtMixHelper) target, v);
                break;
            case 26:
                MsgOpItemView.onItemClick((MsgOpItemView) target, v);
                break;
            case 27:
                StickerInputView.onTabClick((StickerInputView) target, v);
                break;
            case 28:
                // LoginFragment also appears in SecondaryViewClickDispatcher case 28, which calls
                // the login handler instead of clearing the password field.
                LoginFragment.onCleanPwdClick((LoginFragment) target, v);
                break;
            default:
                // Reached for any index outside 0 to 28, for example 29 or -1; the target must
                // then be a SecondSignInActivity.
                SecondSignInActivity.handleOpenClick((SecondSignInActivity) target, v);
                break;
        }
    }
}

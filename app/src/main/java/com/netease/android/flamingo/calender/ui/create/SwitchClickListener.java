/*
 * Routes a view click to one of thirty static click handlers, picked by kind, and passes each
 * handler the captured target and the clicked view. The listener holds no other state, so one
 * class serves many screens, dialogs and custom views. The target is cast to the handler's owning
 * type only when a click happens. Kinds 0 to 28 select a named case, and any other value falls to
 * the mail search handler.
 */
package com.netease.android.flamingo.calender.ui.create;

import android.view.View;

import com.netease.android.flamingo.calender.ui.create.dialog.CalendarColorSheetDialog;
import com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity;
import com.netease.android.flamingo.calender.views.MeetingFilterLayout;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskHomeTabFragment;
import com.netease.android.flamingo.clouddisk.ui.view.CloudDocErrorDialog;
import com.netease.android.flamingo.clouddisk.ui.view.RecentlyCreateGuideView;
import com.netease.android.flamingo.common.track.DoShowActivity;
import com.netease.android.flamingo.common.ui.calender_widget.TodoCalendarChooseVIew;
import com.netease.android.flamingo.common.ui.views.CreateActionView;
import com.netease.android.flamingo.common.ui.views.StackAvatarLayout;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.business.star.StarContactManagerActivity;
import com.netease.android.flamingo.contact.view.ContactMoreDialog;
import com.netease.android.flamingo.customer.business.cardcase.CardDetailTitleMenuView;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorActivity;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailTitleMenuView;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailsFragment;
import com.netease.android.flamingo.customer.business.ui.CustomerTitleMenuView;
import com.netease.android.flamingo.customer.business.ui.wa.WaHomeFragment;
import com.netease.android.flamingo.develop.Df;
import com.netease.android.flamingo.im.ui.activity.ChatActivity;
import com.netease.android.flamingo.im.ui.fragment.TeamSettingFragment;
import com.netease.android.flamingo.im.ui.view.MsgJumpView;
import com.netease.android.flamingo.im.ui.view.stickerinput.StickerInputView;
import com.netease.android.flamingo.login.BindAndRegisterFragment;
import com.netease.android.flamingo.login.FirstBindFragment;
import com.netease.android.flamingo.login.verify.CertMobileVerifyActivity;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageSenderPresenter;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;

// Shared click listener; kind selects which handler receives the click.
public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and read on every click. The named values are 0 through 28, and there
     * is no range check, so an unexpected value does not fail but selects the default branch.
     */
    public final int kind;
    /**
     * The object the handler acts on, such as an activity, fragment, dialog or custom view. It
     * must be an instance of the type that the case for kind casts to, and it stays strongly
     * referenced for as long as the listener is reachable, for example while the listener is set
     * on a view.
     */
    public final Object target;

    /**
     * Parameter order is target, then kind. Nothing is checked here, so a wrong pairing surfaces
     * only as a ClassCastException on the first click.
     */
    public SwitchClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Android calls onClick on the main thread, so every handler below also runs there.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Example: a listener built with kind 20 casts target to Df and calls
        // Df.loadFoldClick(target, view) on each click. One built with kind 35 falls past every
        // case and casts target to MailSearchActivity.
        switch (kind) {
            // Each case returns right after its handler, so exactly one handler runs per click and
            // no case falls through into the next.
            case 0:
                NewSchedulerActivity.handleClick((NewSchedulerActivity) target, view);
                return;
            case 1:
                CalendarColorSheetDialog.dismissOnClick((CalendarColorSheetDialog) target, view);
                return;
            case 2:
                CalendarSettingActivity.onCloseClick((CalendarSettingActivity) target, view);
                return;
            case 3:
                MeetingFilterLayout.onConfirmClick((MeetingFilterLayout) target, view);
                return;
            case 4:
                CloudDiskHomeTabFragment.onEmailAttachmentClick((CloudDiskHomeTabFragment) target, view);
                return;
            case 5:
                CloudDocErrorDialog.onCancelClick((CloudDocErrorDialog) target, view);
                return;
            case 6:
                RecentlyCreateGuideView.onIKnowClicked((RecentlyCreateGuideView) target, view);
                return;
            case 7:
                DoShowActivity.onCleanClick((DoShowActivity) target, view);
                return;
            case 8:
                TodoCalendarChooseVIew.onNextClick((TodoCalendarChooseVIew) target, view);
                return;
            case 9:
                CreateActionView.onMailClick((CreateActionView) target, view);
                return;
            case 10:
                StackAvatarLayout.onMoreIconClick((StackAvatarLayout) target, view);
                return;
            case 11:
                ContactDetailsActivity.showDepartmentMemberTips((ContactDetailsActivity) target, view);
                return;
            case 12:
                StarContactManagerActivity.onSelectAllClick((StarContactManagerActivity) target, view);
                return;
            case 13:
                ContactMoreDialog.onDeleteClick((ContactMoreDialog) target, view);
                return;
            case 14:
                CardDetailTitleMenuView.onMenuItem0Clicked((CardDetailTitleMenuView) target, view);
                return;
            case 15:
                ContactSelectorActivity.toggleBottomSheetOnTap((ContactSelectorActivity) target, view);
                return;
            case 16:
                CustomerDetailTitleMenuView.onCreateContactClick((CustomerDetailTitleMenuView) target, view);
                return;
            case 17:
                CustomerDetailsFragment.onSendEmailClick((CustomerDetailsFragment) target, view);
                return;
            case 18:
                CustomerTitleMenuView.onOcrCustomerClick((CustomerTitleMenuView) target, view);
                return;
            case 19:
                WaHomeFragment.onBackClick((WaHomeFragment) target, view);
                return;
            case 20:
                Df.loadFoldClick((Df) target, view);
                return;
            case 21:
                ChatActivity.onMailTeamClick((ChatActivity) target, view);
                return;
            case 22:
                TeamSettingFragment.onEditIntroduceClick((TeamSettingFragment) target, view);
                return;
            case 23:
                MsgJumpView.onContainerClick((MsgJumpView) target, view);
                return;
            case 24:
                StickerInputView.onTabClick((StickerInputView) target, view);
                return;
            case 25:
                BindAndRegisterFragment.onBackClicked((BindAndRegisterFragment) target, view);
                return;
            case 26:
                FirstBindFragment.togglePasswordVisibility((FirstBindFragment) target, view);
                return;
            case 27:
                CertMobileVerifyActivity.onSendCodeClick((CertMobileVerifyActivity) target, view);
                return;
            case 28:
                MessageSenderPresenter.onAttachmentIconClicked((MessageSenderPresenter) target, view);
                return;
            // Catches kind 29 and every value outside 0 to 28, including negatives. Before adding
            // or renumbering a case, check that no existing caller relies on an unlisted kind
            // landing here.
            default:
                MailSearchActivity.handleClick((MailSearchActivity) target, view);
                return;
        }
    }
}

/*
 * Routes a click to one of thirty single-object handlers, chosen by an index fixed at
 * construction. Each handler is a static method taking the bound target and the clicked view, and
 * onClick casts the target to the type that handler expects. It is the one-object counterpart of
 * BoundClickListener. Like that class, it needs each index paired with a target of the matching
 * type, since a wrong type fails as a ClassCastException only when the view is clicked.
 */
package app.click;

import android.view.View;

import cn.brametra.sdk.openadsdk.dialog.BaseFloatAdDialog;

import com.netease.android.flamingo.calender.ui.detail.AddressBookBusyPattenActivity;
import com.netease.android.flamingo.calender.ui.detail.ScheduleDetailFragment;
import com.netease.android.flamingo.calender.ui.views.TimePopWindow;
import com.netease.android.flamingo.calender.views.MeetingFilterLayout;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudApplyAuthActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudShareActivity;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskHomeTabFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocMovementSecondaryFragment;
import com.netease.android.flamingo.clouddisk.ui.view.DetailInfoBottomDialog;
import com.netease.android.flamingo.clouddisk.ui.view.RecentlyCreateGuideView;
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity;
import com.netease.android.flamingo.common.ui.views.CreateActionView;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.contact.CreateContactActivity;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.business.ContactTitleMenuView;
import com.netease.android.flamingo.contact.view.ContactMoreDialog;
import com.netease.android.flamingo.customer.business.NewContactBottomSheetDialogFragment;
import com.netease.android.flamingo.customer.business.ui.ContactSelectorActivity;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailsFragment;
import com.netease.android.flamingo.customer.business.ui.CustomerTitleMenuView;
import com.netease.android.flamingo.customer.business.ui.wa.WaHomeFragment;
import com.netease.android.flamingo.develop.Df;
import com.netease.android.flamingo.im.ui.activity.JoinTeamActivity;
import com.netease.android.flamingo.im.ui.fragment.TeamSettingFragment;
import com.netease.android.flamingo.login.FirstBindFragment;
import com.netease.android.flamingo.login.LoginFragment;
import com.netease.android.flamingo.login.verify.CertMobileVerifyActivity;
import com.netease.android.flamingo.mail.medal.CommendatoryComposeActivity;

import kotlin.jvm.functions.Function0;

/**
 * One instance per binding; the same class serves every screen listed in onClick, so a new handler
 * needs a new case number rather than a reused one.
 */
public final class ViewClickRouter implements View.OnClickListener {
  /**
   * Values 0 to 28 pick an explicit case, and every other value picks the default branch.
   */
  public final int index;
  /**
   * The single bound object, usually the activity, fragment, dialog or view that owns the clicked
   * view.
   */
  public final Object target;

  @Override
  public void onClick(View view) {
    // Each case ends in break, so exactly one handler runs per click.
    switch (index) {
      case 0:
        // Index 0 acts on the same dialog class that BoundClickListener's index 0 takes as its
        // argument, but calls its close handler instead of its image handler.
        BaseFloatAdDialog.onCloseClick((BaseFloatAdDialog) target, view);
        break;
      case 1:
        AddressBookBusyPattenActivity.retryLoad(
          (AddressBookBusyPattenActivity) target,
          view
        );
        break;
      case 2:
        ScheduleDetailFragment.onRejectClick(
          (ScheduleDetailFragment) target,
          view
        );
        break;
      case 3:
        TimePopWindow.dismissOnClick((TimePopWindow) target, view);
        break;
      case 4:
        MeetingFilterLayout.onConfirmClick((MeetingFilterLayout) target, view);
        break;
      case 5:
        CloudApplyAuthActivity.onApplyClick(
          (CloudApplyAuthActivity) target,
          view
        );
        break;
      case 6:
        CloudShareActivity.handleCopyLinkClick((CloudShareActivity) target, view);
        break;
      case 7:
        CloudDiskHomeTabFragment.onCorporateSpaceClick(
          (CloudDiskHomeTabFragment) target,
          view
        );
        break;
      case 8:
        CloudDocMovementSecondaryFragment.onMoveHereClick(
          (CloudDocMovementSecondaryFragment) target,
          view
        );
        break;
      case 9:
        DetailInfoBottomDialog.onCancelClick(
          (DetailInfoBottomDialog) target,
          view
        );
        break;
      case 10:
        RecentlyCreateGuideView.onIKnowClicked(
          (RecentlyCreateGuideView) target,
          view
        );
        break;
      case 11:
        // Index 11 binds a Kotlin Function0 as the target rather than a screen object, so a lambda
        // can be passed directly.
        SiriusBindingTitleActivity.onRightViewClicked(
          (Function0) target,
          view
        );
        break;
      case 12:
        CreateActionView.onTodoClick((CreateActionView) target, view);
        break;
      case 13:
        SiriusSearchBar.cleanSearchText((SiriusSearchBar) target, view);
        break;
      case 14:
        CreateContactActivity.onAddGroupClick(
          (CreateContactActivity) target,
          view
        );
        break;
      case 15:
        // ContactDetailsActivity appears in both listeners: here as the target for index 15, and
        // in BoundClickListener as the argument for index 5.
        ContactDetailsActivity.onStarIntroClick(
          (ContactDetailsActivity) target,
          view
        );
        break;
      case 16:
        ContactTitleMenuView.onCreateGroupClick(
          (ContactTitleMenuView) target,
          view
        );
        break;
      case 17:
        ContactMoreDialog.onCancelClick((ContactMoreDialog) target, view);
        break;
      case 18:
        NewContactBottomSheetDialogFragment.onPicContactClick(
          (NewContactBottomSheetDialogFragment) target,
          view
        );
        break;
      case 19:
        ContactSelectorActivity.handleBackClick(
          (ContactSelectorActivity) target,
          view
        );
        break;
      case 20:
        CustomerDetailsFragment.openExchangerList(
          (CustomerDetailsFragment) target,
          view
        );
        break;
      case 21:
        CustomerTitleMenuView.onCardToCustomerClick(
          (CustomerTitleMenuView) target,
          view
        );
        break;
      case 22:
        WaHomeFragment.onFilterToggleClick((WaHomeFragment) target, view);
        break;
      case 23:
        Df.openCusTestClick((Df) target, view);
        break;
      case 24:
        JoinTeamActivity.onJoinButtonClick((JoinTeamActivity) target, view);
        break;
      case 25:
        TeamSettingFragment.onEditNameClick((TeamSettingFragment) target, view);
        break;
      case 26:
        FirstBindFragment.onBackClicked((FirstBindFragment) target, view);
        break;
      case 27:
        LoginFragment.onLanguageClick((LoginFragment) target, view);
        break;
      case 28:
        CertMobileVerifyActivity.onConfirmClick(
          (CertMobileVerifyActivity) target,
          view
        );
        break;

      // Any index outside 0 to 28, negatives included, reaches this branch. With a target of
      // another type, the cast throws a ClassCastException when the view is clicked.
      default:
        CommendatoryComposeActivity.onMedalContainerClick(
          (CommendatoryComposeActivity) target,
          view
        );
    }
  }

  /**
   * The parameter order is (target, index), unlike BoundClickListener's (target, argument, index).
   * Values are stored without checks, and a null target passes the cast unchanged.
   */
  public ViewClickRouter(Object target, int index) {
    this.index = index;
    this.target = target;
  }
}

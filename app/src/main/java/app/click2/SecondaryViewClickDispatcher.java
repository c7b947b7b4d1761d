/*
 * Forwards a View click to one of thirty static handlers, chosen by the caseIndex passed to the
 * constructor, together with the stored target. Indexes 0 to 28 each name one handler; every other
 * value reaches LoginMailSelectDialog.onCancelClick. The target is stored as Object and cast only
 * inside the chosen branch. A wrong pairing of index and target therefore compiles and only fails
 * with ClassCastException when the view is clicked. Both fields are final, so an instance never
 * changes which handler it calls.
 */
package app.click2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.brametra.sdk.openadsdk.ui.SplashView;

import com.netease.android.core.views.tablayout.CommonTabLayout;
import com.netease.android.flamingo.BoxMenuFragment;
import com.netease.android.flamingo.MorePresenter;
import com.netease.android.flamingo.calender.ui.create.ChooseCalendarActivity;
import com.netease.android.flamingo.calender.ui.create.RuleCustomActivity;
import com.netease.android.flamingo.calender.ui.create.dialog.ScheduleSendDialog;
import com.netease.android.flamingo.calender.ui.create.meetingroom.MeetingDetailActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity;
import com.netease.android.flamingo.calender.views.dialog.RuleEndTimeDialog;
import com.netease.android.flamingo.clouddisk.databinding.CloudFragmentCreateDirBinding;
import com.netease.android.flamingo.clouddisk.ui.adapter.DetailHolder;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocMovementHomeFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CreateDirDialogFragment;
import com.netease.android.flamingo.clouddisk.ui.view.ConfirmOptBottomDialog;
import com.netease.android.flamingo.clouddisk.ui.view.ShareRoleInfoBottomDialog;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.common.tbs.VideoPlayerActivity;
import com.netease.android.flamingo.common.ui.calender_widget.TodoCalendarChooseVIew;
import com.netease.android.flamingo.common.ui.views.CreateActionView;
import com.netease.android.flamingo.contact.business.ContactTitleMenuView;
import com.netease.android.flamingo.contact.business.star.StarContactManagerActivity;
import com.netease.android.flamingo.customer.business.cardcase.CardCaseToBeConfirmActivity;
import com.netease.android.flamingo.customer.business.cardcase.OcrActivity;
import com.netease.android.flamingo.customer.business.model.ContactContent;
import com.netease.android.flamingo.customer.business.ui.CustomerAdapter;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailTitleMenuView;
import com.netease.android.flamingo.customer.ui.DateSelectActivity;
import com.netease.android.flamingo.im.ui.view.MsgOperateDialog;
import com.netease.android.flamingo.login.ChangePwdFragment;
import com.netease.android.flamingo.login.LoginFragment;
import com.netease.android.flamingo.login.LoginMailSelectDialog;

import kotlin.jvm.functions.Function0;

// Shared view click listener; caseIndex selects which handler receives the click.
public final class SecondaryViewClickDispatcher implements View.OnClickListener {
    /**
     * Value passed to the handler. Its required type is set by caseIndex and is not always the
     * handler's own class.
     */
    public final Object target;
    /**
     * Only 0 to 28 select distinct handlers; any other value behaves like the default branch.
     */
    public final int caseIndex;

    /**
     * The constructor does no validation; a null target is stored and reaches the handler as null.
     */
    public SecondaryViewClickDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each branch breaks after one call, so a click runs a single handler.
        switch (caseIndex) {
            case 0:
                SplashView.onCountDownClick((SplashView) target, v);
                break;
            case 1:
                CommonTabLayout.onTabClick((CommonTabLayout) target, v);
                break;
            case 2:
                // Case 2 expects a LinearLayout as target rather than a BoxMenuFragment.
                BoxMenuFragment.onServiceInfoClicked((LinearLayout) target, v);
                break;
            case 3:
                // Case 3 stores a Function0 as target; the raw cast does not check what the
                // function returns.
                MorePresenter.runCancelClick((Function0) target, v);
                break;
            case 4:
                ChooseCalendarActivity.onNavigationClick((ChooseCalendarActivity) target, v);
                break;
            case 5:
                RuleCustomActivity.onNavigationClick((RuleCustomActivity) target, v);
                break;
            case 6:
                ScheduleSendDialog.onShareClick((ScheduleSendDialog) target, v);
                break;
            case 7:
                MeetingDetailActivity.onNavigationClick((MeetingDetailActivity) target, v);
                break;
            case 8:
                // Case 8 is one of several CalendarSettingActivity handlers spread across the
                // dispatchers; this one is the lunar switch.
                CalendarSettingActivity.onLunarSwitchClick((CalendarSettingActivity) target, v);
                break;
            case 9:
                RuleEndTimeDialog.onNextYearClick((RuleEndTimeDialog) target, v);
                break;
            case 10:
                DetailHolder.clickEdit((DetailHolder) target, v);
                break;
            case 11:
                CloudDocMovementHomeFragment.onPersonalSpaceClick((CloudDocMovementHomeFragment) target, v);
                break;
            case 12:
                // Case 12 expects the create-dir dialog's CloudFragmentCreateDirBinding, not the
                // CreateDirDialogFragment. ManagementViewClickDispatcher case 8 takes the fragment
                // itself for its cancel button.
                CreateDirDialogFragment.onCleanClick((CloudFragmentCreateDirBinding) target, v);
                break;
            case 13:
                ConfirmOptBottomDialog.onCancelClick((ConfirmOptBottomDialog) target, v);
                break;
            case 14:
                ShareRoleInfoBottomDialog.onCancelClick((ShareRoleInfoBottomDialog) target, v);
                break;
            case 15:
                // Case 15 needs only the EditText to clear. MixedArgsClickDispatcher case 3
                // handles the same dialog's cancel and also needs the callback and the Dialog.
                SiriusDialog.onInputClear((EditText) target, v);
                break;
            case 16:
                VideoPlayerActivity.handleBackClick((VideoPlayerActivity) target, v);
                break;
            case 17:
                TodoCalendarChooseVIew.onPreviousClick((TodoCalendarChooseVIew) target, v);
                break;
            case 18:
                // Same handler as ViewClickDispatcher case 11, so either listener calls
                // CreateActionView.onScheduleClick with the given view.
                CreateActionView.onScheduleClick((CreateActionView) target, v);
                break;
            case 19:
                ContactTitleMenuView.onAddStarContactClick((ContactTitleMenuView) target, v);
                break;
            case 20:
                StarContactManagerActivity.onAddContactClick((StarContactManagerActivity) target, v);
                break;
            case 21:
                CardCaseToBeConfirmActivity.onAddCardClick((CardCaseToBeConfirmActivity) target, v);
                break;
            case 22:
                OcrActivity.handleBackClick((OcrActivity) target, v);
                break;
            case 23:
                // Case 23 takes a ContactContent data item as target, not the CustomerAdapter.
                CustomerAdapter.onMailClick((ContactContent) target, v);
                break;
            case 24:
                CustomerDetailTitleMenuView.onEditCustomClick((CustomerDetailTitleMenuView) target, v);
                break;
            case 25:
                DateSelectActivity.onSubmitClick((DateSelectActivity) target, v);
                break;
            case 26:
                MsgOperateDialog.onCollapseEmojiClick((MsgOperateDialog) target, v);
                break;
            case 27:
                // ChangePwdFragment is also the default of ManagementViewClickDispatcher, where it
                // toggles password visibility instead of clearing the password.
                ChangePwdFragment.clearPwd((ChangePwdFragment) target, v);
                break;
            case 28:
                LoginFragment.onLoginClick((LoginFragment) target, v);
                break;
            default:
                // Reached for any index outside 0 to 28, for example 29 or -1; the target must
                // then be a LoginMailSelectDialog.
                LoginMailSelectDialog.onCancelClick((LoginMailSelectDialog) target, v);
                break;
        }
    }
}

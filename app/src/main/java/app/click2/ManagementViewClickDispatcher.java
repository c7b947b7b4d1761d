/*
 * Forwards a View click to one of thirty static handlers, chosen by the caseIndex given to the
 * constructor, and hands over the stored target with the clicked view. Indexes 0 to 28 each name
 * one handler; every other value runs the ChangePwdFragment toggle. The target is held as Object
 * and cast only at click time, so a target of the wrong type compiles but throws
 * ClassCastException on the first click. Both fields are final, so one instance keeps the same
 * handler and target for its whole life.
 */
package app.click2;

import android.app.Dialog;
import android.view.View;

import cn.brametra.sdk.openadsdk.ui.PicView;

import com.netease.android.flamingo.IntroductionActivity;
import com.netease.android.flamingo.calender.ui.create.dialog.CalendarPublixSheetDialog;
import com.netease.android.flamingo.calender.ui.detail.BusyPattenActivity;
import com.netease.android.flamingo.calender.ui.home.CalendarSettingActivity;
import com.netease.android.flamingo.calender.views.dialog.RuleEndTimeDialog;
import com.netease.android.flamingo.clouddisk.databinding.CloudFragmentRenameBinding;
import com.netease.android.flamingo.clouddisk.ui.adapter.DetailHolder;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskFileFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CreateDirDialogFragment;
import com.netease.android.flamingo.clouddisk.ui.view.CloudRenameDialog;
import com.netease.android.flamingo.clouddisk.ui.view.RemoveShareDialog;
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog;
import com.netease.android.flamingo.common.tbs.TBSFileViewActivity;
import com.netease.android.flamingo.common.ui.BaseFilePreviewActivity;
import com.netease.android.flamingo.common.ui.SiriusWebViewTitleBar;
import com.netease.android.flamingo.common.ui.pdf.PdfViewer;
import com.netease.android.flamingo.common.ui.views.CreateActionView;
import com.netease.android.flamingo.contact.ContactSelectActivity;
import com.netease.android.flamingo.contact.business.ContactTitleMenuView;
import com.netease.android.flamingo.contact.business.group.CreateGroupActivity;
import com.netease.android.flamingo.contact.business.star.StarContactManagerActivity;
import com.netease.android.flamingo.customer.business.cardcase.CardCaseSearchActivity;
import com.netease.android.flamingo.customer.business.cardcase.MyCardCaseActivity;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailTitleMenuView;
import com.netease.android.flamingo.customer.business.ui.CustomerHomeFragment;
import com.netease.android.flamingo.develop.Df;
import com.netease.android.flamingo.im.mail_team.MailTeamCreatorKt;
import com.netease.android.flamingo.im.ui.fragment.TeamSettingFragment;
import com.netease.android.flamingo.im.ui.helper.ImgTxtMixHelper;
import com.netease.android.flamingo.login.ChangePwdFragment;

// Shared view click listener; caseIndex selects which handler receives the click.
public final class ManagementViewClickDispatcher implements View.OnClickListener {
    /**
     * Object the handler acts on. For most indexes it is the handler's own class, but cases 9 and
     * 26 expect a different type.
     */
    public final Object target;
    /**
     * Selects the switch branch. Only 0 to 28 are distinct; any higher or negative value behaves
     * like the default.
     */
    public final int caseIndex;

    /**
     * No checks are made here. A null target is stored as is and reaches the handler as null,
     * because casting null never fails.
     */
    public ManagementViewClickDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each branch ends in break, so exactly one handler runs per click.
        switch (caseIndex) {
            case 0:
                PicView.onCloseAdClick((PicView) target, v);
                break;
            case 1:
                IntroductionActivity.onLoginClicked((IntroductionActivity) target, v);
                break;
            case 2:
                CalendarPublixSheetDialog.onCloseClick((CalendarPublixSheetDialog) target, v);
                break;
            case 3:
                BusyPattenActivity.onTimeSelectClick((BusyPattenActivity) target, v);
                break;
            case 4:
                // CalendarSettingActivity is reached from several dispatchers, each with a
                // different handler. Case 4 here selects focus, MixedArgsClickDispatcher case 1
                // removes a third-party calendar, SecondaryViewClickDispatcher case 8 switches
                // lunar display, and ViewClickDispatcher case 3 picks the three-day view.
                CalendarSettingActivity.onFocusSelectClick((CalendarSettingActivity) target, v);
                break;
            case 5:
                RuleEndTimeDialog.onDoneClick((RuleEndTimeDialog) target, v);
                break;
            case 6:
                DetailHolder.clickOnlyCollaborator((DetailHolder) target, v);
                break;
            case 7:
                CloudDiskFileFragment.onConfirmClick((CloudDiskFileFragment) target, v);
                break;
            case 8:
                CreateDirDialogFragment.onCancelClick((CreateDirDialogFragment) target, v);
                break;
            case 9:
                // Case 9 expects the rename dialog's CloudFragmentRenameBinding as target, not a
                // CloudRenameDialog instance. Passing the dialog itself throws ClassCastException
                // on click.
                CloudRenameDialog.onCleanClick((CloudFragmentRenameBinding) target, v);
                break;
            case 10:
                RemoveShareDialog.onRemoveClicked((RemoveShareDialog) target, v);
                break;
            case 11:
                SiriusBottomSheetDialog.handleCancelClick((SiriusBottomSheetDialog) target, v);
                break;
            case 12:
                TBSFileViewActivity.onOpenWithAppClick((TBSFileViewActivity) target, v);
                break;
            case 13:
                BaseFilePreviewActivity.onDownloadClick((BaseFilePreviewActivity) target, v);
                break;
            case 14:
                SiriusWebViewTitleBar.onMenuClick((SiriusWebViewTitleBar) target, v);
                break;
            case 15:
                PdfViewer.onPrevPageClick((PdfViewer) target, v);
                break;
            case 16:
                // CreateActionView is reached for mail here, and for schedule in both
                // SecondaryViewClickDispatcher case 18 and ViewClickDispatcher case 11. The same
                // view can therefore carry listeners built from different dispatcher classes.
                CreateActionView.onMailClick((CreateActionView) target, v);
                break;
            case 17:
                ContactSelectActivity.onSearchCancelClicked((ContactSelectActivity) target, v);
                break;
            case 18:
                ContactTitleMenuView.onCreateContactClick((ContactTitleMenuView) target, v);
                break;
            case 19:
                CreateGroupActivity.onAddNewMemberClick((CreateGroupActivity) target, v);
                break;
            case 20:
                StarContactManagerActivity.onDeleteClick((StarContactManagerActivity) target, v);
                break;
            case 21:
                CardCaseSearchActivity.onCancelClick((CardCaseSearchActivity) target, v);
                break;
            case 22:
                MyCardCaseActivity.onSearchClick((MyCardCaseActivity) target, v);
                break;
            case 23:
                CustomerDetailTitleMenuView.onSentMailClick((CustomerDetailTitleMenuView) target, v);
                break;
            case 24:
                CustomerHomeFragment.onMyCardClick((CustomerHomeFragment) target, v);
                break;
            case 25:
                Df.openCustomerSearchClick((Df) target, v);
                break;
            case 26:
                // Case 26 takes a plain android.app.Dialog as target rather than a screen or view
                // class. Any Dialog subclass passes the cast.
                MailTeamCreatorKt.onConfirmDialogCancel((Dialog) target, v);
                break;
            case 27:
                TeamSettingFragment.onRemoveMemberClick((TeamSettingFragment) target, v);
                break;
            case 28:
                // Case 28 calls the footer handler. ViewClickDispatcher case 25 takes the same
                // ImgTxtMixHelper target but calls the header handler.
                ImgTxtMixHelper.onFooterClick((ImgTxtMixHelper) target, v);
                break;
            default:
                // Reached for any index outside 0 to 28. For example, index 30 or -1 lands here
                // and requires a ChangePwdFragment target.
                ChangePwdFragment.togglePwdVisibility((ChangePwdFragment) target, v);
                break;
        }
    }
}

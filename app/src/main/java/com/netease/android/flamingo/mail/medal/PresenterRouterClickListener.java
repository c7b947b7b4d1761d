/*
 * Dispatches a view click to one of twenty-two static handlers chosen by an integer code fixed
 * when the listener is built. onClick casts the stored target to the type the chosen handler takes
 * and calls it with the clicked view. Codes 0 to 20 have explicit cases, and any other code runs
 * the alert-time picker handler. Targets range from activities and presenters to a Context, an
 * EditText and a view binding, so the caller must pair each code with the matching object.
 */
package com.netease.android.flamingo.mail.medal;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.netease.android.flamingo.mail.message.detail.MoveMessageBottomSheetDialog;
import com.netease.android.flamingo.mail.message.detail.presenter.MedalPresenter;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageSenderPresenter;
import com.netease.android.flamingo.mail.message.folder.FolderCreateOrEditActivity;
import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity;
import com.netease.android.flamingo.mail.message.receivermessage.top.TopNavViewPageAdapter;
import com.netease.android.flamingo.mail.message.writemessage.ChooseSenderDialog;
import com.netease.android.flamingo.mail.pushsetting.PushFolderSettingActivity;
import com.netease.android.flamingo.mail.signature.SignatureHtmlEditActivity;
import com.netease.android.flamingo.mail.signature.SignaturePreviewActivity;
import com.netease.android.flamingo.mail.stanger.DangerMailAlert;
import com.netease.android.flamingo.mail.template.EditTemplateFragment;
import com.netease.android.flamingo.resource.dialog.CommonDialogInputExtKt;
import com.netease.android.flamingo.setting.AccountActivity;
import com.netease.android.flamingo.setting.AppInfoDialog;
import com.netease.android.flamingo.setting.BottomSheetFwReSwitchDialog;
import com.netease.android.flamingo.setting.GeneralSettingActivity;
import com.netease.android.flamingo.setting.SettingActivity;
import com.netease.android.flamingo.setting.autoreply.MailAutoReplyActivity;
import com.netease.android.flamingo.task.CreateTaskActivity;
import com.netease.android.flamingo.todo.databinding.TodoActivityCreateTaskBinding;
import com.netease.android.flamingo.todo.ui.view.AlertTimePickerContainer;

/** Forwards a click to the handler chosen by {@code selector}, passing {@code target} along. */
public final class PresenterRouterClickListener implements View.OnClickListener {

    /**
     * Read once per click by the switch; because it is final, changing behaviour means building a
     * new listener.
     */
    public final int selector;
    /**
     * Held as Object so one class can carry every target kind; its real type is checked only by
     * the cast in the selected case, which throws ClassCastException on a mismatch.
     */
    public final Object target;

    public PresenterRouterClickListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // No case falls through: each returns after its call, and the default absorbs unknown
        // codes.
        switch (selector) {

            case 0:
                CommendatoryComposeActivity.onSelectWinnersClick((CommendatoryComposeActivity) target, view); return;

            case 1:
                MoveMessageBottomSheetDialog.confirmSelection((MoveMessageBottomSheetDialog) target, view); return;

            case 2:
                MedalPresenter.onTargetArrowClick((MedalPresenter) target, view); return;

            case 3:
                MessageSenderPresenter.onMoreMenuClicked((MessageSenderPresenter) target, view); return;

            case 4:
                FolderCreateOrEditActivity.onDeleteClick((FolderCreateOrEditActivity) target, view); return;

            case 5:
                FolderManagementActivity.onNavigationClick((FolderManagementActivity) target, view); return;

            case 6:
                TopNavViewPageAdapter.onTabClick((TopNavViewPageAdapter) target, view); return;

            case 7:
                ChooseSenderDialog.onRightButtonClicked((ChooseSenderDialog) target, view); return;

            case 8:
                PushFolderSettingActivity.onCloseSheetClick((PushFolderSettingActivity) target, view); return;

            case 9:
                SignatureHtmlEditActivity.onComposeToggleClicked((SignatureHtmlEditActivity) target, view); return;

            case 10:
                SignaturePreviewActivity.onSaveClicked((SignaturePreviewActivity) target, view); return;

            case 11:
                // Any Context works here, not only a particular activity type, since the cast is
                // to Context itself.
                DangerMailAlert.onViewDetailClick((Context) target, view); return;

            case 12:
                EditTemplateFragment.onPreviewClick((EditTemplateFragment) target, view); return;

            case 13:
                // The target is the EditText itself, not the screen that owns it.
                CommonDialogInputExtKt.clearText((EditText) target, view); return;

            case 14:
                AccountActivity.onBindPhoneClicked((AccountActivity) target, view); return;

            case 15:
                AppInfoDialog.dismissOnClick((AppInfoDialog) target, view); return;

            case 16:
                BottomSheetFwReSwitchDialog.onCancelClicked((BottomSheetFwReSwitchDialog) target, view); return;

            case 17:
                GeneralSettingActivity.onTimeZoneClick((GeneralSettingActivity) target, view); return;

            case 18:
                SettingActivity.onCleanAttachmentClick((SettingActivity) target, view); return;

            case 19:
                MailAutoReplyActivity.onSaveClick((MailAutoReplyActivity) target, view); return;

            case 20:
                // The target is the screen's view binding rather than the activity, so the caller
                // passes the binding object.
                CreateTaskActivity.clearTitleInput((TodoActivityCreateTaskBinding) target, view); return;

            // Reached by 21 and by every code outside 0 to 20; for example, selector 25 or -1 both
            // call this handler and cast the target to AlertTimePickerContainer.
            default:
                AlertTimePickerContainer.onAlertTimeClicked((AlertTimePickerContainer) target, view); return;
        }
    }
}

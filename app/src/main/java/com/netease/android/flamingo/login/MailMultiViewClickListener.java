/*
 * One View.OnClickListener type serves clicks from many screens. The kind set at construction
 * picks one of 26 static handlers, and the untyped target is cast to whatever that handler takes
 * before it is passed on with the clicked view. Only the code that builds each instance keeps kind
 * and target type paired, so a mismatch surfaces as a ClassCastException on click, not at
 * construction. Both fields are final, so one instance always dispatches the same way.
 */
package com.netease.android.flamingo.login;

import android.app.Dialog;
import android.view.View;

import com.netease.android.flamingo.mail.calendar.CalendarIcsView;
import com.netease.android.flamingo.mail.databinding.MailItemCalendarBinding;
import com.netease.android.flamingo.mail.medal.CommendatoryComposeActivity;
import com.netease.android.flamingo.mail.message.detail.MessageDetailMenuView;
import com.netease.android.flamingo.mail.message.detail.presenter.MedalPresenter;
import com.netease.android.flamingo.mail.message.folder.FolderCreateOrEditActivity;
import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;
import com.netease.android.flamingo.mail.message.receivermessage.top.MailFoldSelectorListHelper;
import com.netease.android.flamingo.mail.message.receivermessage.top.TopNavViewPageAdapter;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.view.recentimg.BottomSheetRecentDialogFragment;
import com.netease.android.flamingo.mail.pushsetting.PushFolderSettingActivity;
import com.netease.android.flamingo.mail.signature.SignatureHtmlEditActivity;
import com.netease.android.flamingo.mail.stanger.DangerMailAlert;
import com.netease.android.flamingo.mail.template.EditTemplateFragment;
import com.netease.android.flamingo.mail.views.OuterMailErrorDialog;
import com.netease.android.flamingo.mail.views.TranslateView;
import com.netease.android.flamingo.qrcode.activity.ScanNonLxResultActivity;
import com.netease.android.flamingo.resource.commonres.ComponentTestActivity;
import com.netease.android.flamingo.setting.AboutActivity;
import com.netease.android.flamingo.setting.GeneralSettingActivity;
import com.netease.android.flamingo.setting.autoreply.MailAutoReplyActivity;
import com.netease.android.flamingo.todo.adapter.DetailInfoHolder;
import com.netease.android.flamingo.todo.databinding.TodoItemDetailInfoBinding;
import com.netease.android.flamingo.todo.ui.view.AlertTimePickerContainer;
import com.netease.android.flamingo.todo.ui.view.MailTodoView;

/** Shared click listener; kind selects which handler receives the click. */
public final class MailMultiViewClickListener implements View.OnClickListener {

    /**
     * Receiver of the click. Depending on kind it is an activity, fragment, view, presenter, plain
     * Dialog or data binding.
     */
    public final Object target;

    /**
     * Handler index. Values 0 to 24 have explicit cases, and any other value uses the last
     * handler.
     */
    public final int kind;

    public MailMultiViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // For example, kind 7 with a MailSearchActivity target calls
        // MailSearchActivity.onSearchViewClick(target, v) and returns. Kind 7 with any other
        // target type throws when cast.
        switch (kind) {
            case 0:
                LoginFragment.onTogglePasswordClick((LoginFragment) target, v);
                return;
            case 1:
                // The target here is a layout binding rather than the view class whose handler
                // runs, so the builder must pass the binding.
                CalendarIcsView.toggleConflictSchedules((MailItemCalendarBinding) target, v);
                return;
            case 2:
                CommendatoryComposeActivity.onCompleteClick((CommendatoryComposeActivity) target, v);
                return;
            case 3:
                MessageDetailMenuView.handleLaterPick((MessageDetailMenuView) target, v);
                return;
            case 4:
                // The presenter is passed as the target, so the handler works on the presenter and
                // not on the clicked view's owner.
                MedalPresenter.onMessageArrowClick((MedalPresenter) target, v);
                return;
            case 5:
                FolderCreateOrEditActivity.onChangeLocationClick((FolderCreateOrEditActivity) target, v);
                return;
            case 6:
                FolderManagementActivity.onSelectBottomNewFolderClick((FolderManagementActivity) target, v);
                return;
            case 7:
                MailSearchActivity.onSearchViewClick((MailSearchActivity) target, v);
                return;
            case 8:
                // The handler sits on the nested MenuAdapter class but receives the outer helper
                // instance as its target.
                MailFoldSelectorListHelper.MenuAdapter.invokeTailItemClick((MailFoldSelectorListHelper) target, v);
                return;
            case 9:
                TopNavViewPageAdapter.onAdapterViewClick((TopNavViewPageAdapter) target, v);
                return;
            case 10:
                MessageComposeActivity.onMoreButtonClick((MessageComposeActivity) target, v);
                return;
            case 11:
                BottomSheetRecentDialogFragment.onOpenImgClicked((BottomSheetRecentDialogFragment) target, v);
                return;
            case 12:
                PushFolderSettingActivity.onSaveClick((PushFolderSettingActivity) target, v);
                return;
            case 13:
                SignatureHtmlEditActivity.onReplyToggleClicked((SignatureHtmlEditActivity) target, v);
                return;
            case 14:
                DangerMailAlert.onCloseClick((DangerMailAlert) target, v);
                return;
            case 15:
                EditTemplateFragment.onSaveClick((EditTemplateFragment) target, v);
                return;
            case 16:
                // The target is cast only to Dialog, so any Dialog subclass is accepted.
                OuterMailErrorDialog.onCancelClick((Dialog) target, v);
                return;
            case 17:
                TranslateView.onHideClick((TranslateView) target, v);
                return;
            case 18:
                ScanNonLxResultActivity.onCopyClick((ScanNonLxResultActivity) target, v);
                return;
            case 19:
                ComponentTestActivity.onLeftIconClick((ComponentTestActivity) target, v);
                return;
            case 20:
                AboutActivity.onServiceTermClick((AboutActivity) target, v);
                return;
            case 21:
                GeneralSettingActivity.onLanguageClick((GeneralSettingActivity) target, v);
                return;
            case 22:
                MailAutoReplyActivity.onAutoReplyViewClick((MailAutoReplyActivity) target, v);
                return;
            case 23:
                DetailInfoHolder.showEditItemInput((TodoItemDetailInfoBinding) target, v);
                return;
            case 24:
                AlertTimePickerContainer.onAlertTimeClicked((AlertTimePickerContainer) target, v);
                return;
            // Kind 25 and every value outside 0 to 24, including negative ones, end here and need
            // a MailTodoView target.
            default:
                MailTodoView.handleDeleteClick((MailTodoView) target, v);
                return;
        }
    }
}

package com.netease.android.flamingo.mail.data.waimao;

import android.view.View;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.mail.databinding.MailActivityPushFolderSettingBinding;
import com.netease.android.flamingo.mail.message.folder.FolderCreateOrEditActivity;
import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;
import com.netease.android.flamingo.mail.message.receivermessage.top.TopNavViewPageAdapter;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.view.TimePickerSheetDialog;
import com.netease.android.flamingo.mail.pushsetting.PushFolderSettingActivity;
import com.netease.android.flamingo.mail.template.EditTemplateFragment;
import com.netease.android.flamingo.mail.template.TemplateFragment;
import com.netease.android.flamingo.mail.views.NotifyPriorityView;
import com.netease.android.flamingo.mail.views.TranslateView;
import com.netease.android.flamingo.resource.showcase.UIComponentActivity;
import com.netease.android.flamingo.setting.AccountSecurityActivity;
import com.netease.android.flamingo.setting.GeneralSettingActivity;
import com.netease.android.flamingo.setting.SettingActivity;
import com.netease.android.flamingo.setting.autoreply.MailAutoReplyActivity;
import com.netease.android.flamingo.todo.ui.view.AlertTimePickerContainer;

import kotlin.jvm.functions.Function0;

/**
 * Shared click listener; {@code selector} picks the handler and {@code target} is passed to it.
 */
public final class ClickRouter implements View.OnClickListener {
    /**
     * Values 0 to 16 each pick one handler; any other value, including a negative one, falls
     * through to the AlertTimePickerContainer handler.
     */
    public final int selector;
    /**
     * Must match the type the chosen case casts to. The constructor does not check this, so a
     * mismatch only throws ClassCastException when the view is clicked.
     */
    public final Object target;

    public ClickRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case hands the click straight to a static handler and returns, so exactly one
        // handler runs per click.
        switch (this.selector) {
            case 0:
                WaimaoMessageDetailActivity.handleNavigationClick((WaimaoMessageDetailActivity) this.target, view);
                return;
            case 1:
                FolderCreateOrEditActivity.onSaveClick((FolderCreateOrEditActivity) this.target, view);
                return;
            case 2:
                FolderManagementActivity.onCancelClick((FolderManagementActivity) this.target, view);
                return;
            case 3:
                MessageListFragment.onAllUnreadLayoutClick((MessageListFragment) this.target, view);
                return;
            case 4:
                // Case 4 expects the clicked item's BaseViewHolder, not the adapter.
                TopNavViewPageAdapter.onViewHolderClick((BaseViewHolder) this.target, view);
                return;
            case 5:
                MessageComposeActivity.onUploadFileOptionClickTwo((MessageComposeActivity) this.target, view);
                return;
            case 6:
                TimePickerSheetDialog.onCloseClicked((TimePickerSheetDialog) this.target, view);
                return;
            case 7:
                // Case 7 expects the activity's view binding, not the activity itself.
                PushFolderSettingActivity.triggerSelectedCountClick((MailActivityPushFolderSettingBinding) this.target, view);
                return;
            case 8:
                EditTemplateFragment.onBackClick((EditTemplateFragment) this.target, view);
                return;
            case 9:
                TemplateFragment.onAddTemplateClick((TemplateFragment) this.target, view);
                return;
            case 10:
                // Case 10 expects a Kotlin Function0 callback rather than a view or screen.
                NotifyPriorityView.onJumpNotifyClick((Function0) this.target, view);
                return;
            case 11:
                TranslateView.onCloseClick((TranslateView) this.target, view);
                return;
            case 12:
                UIComponentActivity.showInputDialogClick((UIComponentActivity) this.target, view);
                return;
            case 13:
                AccountSecurityActivity.showLogoutTips((AccountSecurityActivity) this.target, view);
                return;
            case 14:
                GeneralSettingActivity.onDateSettingsClick((GeneralSettingActivity) this.target, view);
                return;
            case 15:
                SettingActivity.onRemindSettingClick((SettingActivity) this.target, view);
                return;
            case 16:
                MailAutoReplyActivity.onAutoReplySettingClick((MailAutoReplyActivity) this.target, view);
                return;
            default:
                // Also reached for out-of-range selectors, so the target must then be an
                // AlertTimePickerContainer.
                AlertTimePickerContainer.onAlertTimeClicked((AlertTimePickerContainer) this.target, view);
                return;
        }
    }
}

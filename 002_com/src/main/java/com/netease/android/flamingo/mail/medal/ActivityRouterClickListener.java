package com.netease.android.flamingo.mail.medal;

import android.view.View;

import com.netease.android.flamingo.mail.databinding.MailItemSenderBinding;
import com.netease.android.flamingo.mail.message.detail.MessageDetailMenuView;
import com.netease.android.flamingo.mail.message.detail.RecallStateDialog;
import com.netease.android.flamingo.mail.message.detail.moremenu.MailMenuDialog;
import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;
import com.netease.android.flamingo.mail.message.mailthumbs.ThumbsListDialog;
import com.netease.android.flamingo.mail.message.receivermessage.top.TopReceiveAndSentSwitcherPopupWindow;
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity;
import com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachmentItemLayout;
import com.netease.android.flamingo.mail.pushsetting.PushFolderSettingActivity;
import com.netease.android.flamingo.mail.stanger.StrangerInSenderTip;
import com.netease.android.flamingo.mail.template.TemplateFragment;
import com.netease.android.flamingo.mail.views.TranslateView;
import com.netease.android.flamingo.resource.commonres.ComponentTestActivity;
import com.netease.android.flamingo.resource.showcase.UIComponentActivity;
import com.netease.android.flamingo.setting.AccountPhoneBindActivity;
import com.netease.android.flamingo.setting.BlackWhiteListActivity;
import com.netease.android.flamingo.setting.MailSettingActivity;
import com.netease.android.flamingo.setting.SettingActivity;
import com.netease.android.flamingo.task.CreateTaskActivity;
import com.netease.android.flamingo.todo.adapter.DetailInfoHolder;
import com.netease.android.flamingo.todo.ui.view.AllDayAlertTimePickerContainer;

import kotlin.jvm.functions.Function0;

/** Forwards a click to the handler chosen by {@code selector}, passing {@code target} along. */
public final class ActivityRouterClickListener implements View.OnClickListener {

    /**
     * Selector picks the case in onClick. Values are positional, so renumbering a case changes
     * which handler every existing listener built with that number calls.
     */
    public final int selector;
    /**
     * Must be an instance of the type the chosen case casts to. A mismatch only shows up as a
     * ClassCastException on click, not at construction. A null target passes the cast and reaches
     * the handler as null.
     */
    public final Object target;

    public ActivityRouterClickListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Selector and target are final, so a listener always routes to the same handler and object
     * for its whole lifetime.
     */
    @Override
    public final void onClick(View view) {
        // Every case returns right after its handler, so exactly one handler runs per click.
        switch (selector) {

            case 0:
                CommendatoryComposeActivity.onAutoAddCheckClick((CommendatoryComposeActivity) target, view); return;

            case 1:
                MultiMedalActivity.onRetryClick((MultiMedalActivity) target, view); return;

            case 2:
                MessageDetailMenuView.handleRewriteClick((MessageDetailMenuView) target, view); return;

            case 3:
                RecallStateDialog.onRefreshClick((RecallStateDialog) target, view); return;

            case 4:
                MailMenuDialog.dismissDialog((MailMenuDialog) target, view); return;

            case 5:
                FolderManagementActivity.onCreateRightNewFolderClick((FolderManagementActivity) target, view); return;

            case 6:
                MailSearchActivity.onCancelSearchClick((MailSearchActivity) target, view); return;

            case 7:
                ThumbsListDialog.onCloseClicked((ThumbsListDialog) target, view); return;

            case 8:
                TopReceiveAndSentSwitcherPopupWindow.onAllClick((TopReceiveAndSentSwitcherPopupWindow) target, view); return;

            case 9:
                MailTagSelectActivity.onCreateTagClick((MailTagSelectActivity) target, view); return;

            case 10:
                // Here the target is the item binding, not an adapter or activity.
                ManagerSenderFragment.SenderAdapter.onCleanNameClick((MailItemSenderBinding) target, view); return;

            case 11:
                MessageComposeActivity.onCommendClick((MessageComposeActivity) target, view); return;

            case 12:
                EditAttachmentItemLayout.onPreviewClicked((EditAttachmentItemLayout) target, view); return;

            case 13:
                PushFolderSettingActivity.onBackClick((PushFolderSettingActivity) target, view); return;

            case 14:
                StrangerInSenderTip.onCloseStrangerClick((StrangerInSenderTip) target, view); return;

            case 15:
                // The target is the URL text itself, and this handler takes the view as its first
                // argument.
                TemplateFragment.copyUrlToClipboard(view, (String) target); return;

            case 16:
                // The target is a no-argument function, handed on to the retry handler.
                TranslateView.onRetryClick((Function0) target, view); return;

            case 17:
                ComponentTestActivity.onMinusClick((ComponentTestActivity) target, view); return;

            case 18:
                UIComponentActivity.tintSvgClick((UIComponentActivity) target, view); return;

            case 19:
                AccountPhoneBindActivity.onGetCodeClick((AccountPhoneBindActivity) target, view); return;

            case 20:
                BlackWhiteListActivity.onAddClick((BlackWhiteListActivity) target, view); return;

            case 21:
                MailSettingActivity.onSettingItemClick((MailSettingActivity) target, view); return;

            case 22:
                SettingActivity.onMailClick((SettingActivity) target, view); return;

            case 23:
                CreateTaskActivity.observeTaskOnComplete((CreateTaskActivity) target, view); return;

            case 24:
                DetailInfoHolder.deleteDeadlineClick((DetailInfoHolder) target, view); return;

            // Any selector not listed above, including negative or larger values, lands here, so
            // the target must then be an AllDayAlertTimePickerContainer.
            default:
                AllDayAlertTimePickerContainer.onAlertTimeClicked((AllDayAlertTimePickerContainer) target, view); return;
        }
    }
}

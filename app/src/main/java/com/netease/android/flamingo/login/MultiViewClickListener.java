package com.netease.android.flamingo.login;

import android.view.View;

import com.netease.android.flamingo.login.verify.CompletionSecondSignInActivity;
import com.netease.android.flamingo.mail.databinding.MailCcBccGuideLayoutBinding;
import com.netease.android.flamingo.mail.medal.SingleMedalActivity;
import com.netease.android.flamingo.mail.message.detail.MessageDetailMenuView;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageBottomToolbarPresenter;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReadStatusPresenter;
import com.netease.android.flamingo.mail.message.detail.previewwebimg.ImageViewerActivity;
import com.netease.android.flamingo.mail.message.folder.CreateFolderDialogFragment;
import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity;
import com.netease.android.flamingo.mail.message.mailthumbs.ThumbsLayout;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;
import com.netease.android.flamingo.mail.message.waimao.CustomerExchangesActivity;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView;
import com.netease.android.flamingo.mail.stanger.ActionOnStrangerDialog;
import com.netease.android.flamingo.mail.views.TranslateLanguageDialog;
import com.netease.android.flamingo.resource.commonres.ComponentTestActivity;
import com.netease.android.flamingo.resource.notice.NoticePrompt;
import com.netease.android.flamingo.setting.AboutActivity;
import com.netease.android.flamingo.setting.DefaultCcBccSettingActivity;
import com.netease.android.flamingo.setting.MailSettingActivity;
import com.netease.android.flamingo.setting.PushSettingActivity;
import com.netease.android.flamingo.todo.adapter.DetailInfoHolder;
import com.netease.android.flamingo.todo.ui.activity.FollowerManageActivity;
import com.netease.android.flamingo.todo.ui.view.CheckTodoItem;
import com.netease.android.flamingo.todo.ui.view.TodoDetailMenuView;

/** Shared click listener; kind selects which handler receives the click. */
public final class MultiViewClickListener implements View.OnClickListener {

    /**
     * Object the chosen handler acts on. Its required type changes with kind, from fragments and
     * activities to a data binding in kind 14.
     */
    public final Object target;

    /**
     * Explicit cases cover 0 to 26, and any other value goes to the default branch.
     */
    public final int kind;

    public MultiViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each case calls exactly one handler and returns, so no click reaches two handlers.
        switch (kind) {
            case 0:
                ChangePwdFragment.toggleConfirmPwdVisibility((ChangePwdFragment) target, v);
                return;
            case 1:
                FirstLoginVerifyFragment.onLoginClick((FirstLoginVerifyFragment) target, v);
                return;
            case 2:
                LoginFragment.onForgetPasswordClick((LoginFragment) target, v);
                return;
            case 3:
                CompletionSecondSignInActivity.handleOpenClick((CompletionSecondSignInActivity) target, v);
                return;
            case 4:
                SingleMedalActivity.onHelpClick((SingleMedalActivity) target, v);
                return;
            case 5:
                MessageDetailMenuView.handleLaterClick((MessageDetailMenuView) target, v);
                return;
            case 6:
                MessageBottomToolbarPresenter.onReplyClick((MessageBottomToolbarPresenter) target, v);
                return;
            case 7:
                MessageReadStatusPresenter.showNoReadStatusDialog((MessageReadStatusPresenter) target, v);
                return;
            case 8:
                ImageViewerActivity.onBackClick((ImageViewerActivity) target, v);
                return;
            case 9:
                CreateFolderDialogFragment.onCancelClicked((CreateFolderDialogFragment) target, v);
                return;
            case 10:
                FolderManagementActivity.onAllRightNewFolderClick((FolderManagementActivity) target, v);
                return;
            case 11:
                ThumbsLayout.onTvThumbsClick((ThumbsLayout) target, v);
                return;
            case 12:
                MessageListFragment.onBottomEditFirstButtonClick((MessageListFragment) target, v);
                return;
            case 13:
                CustomerExchangesActivity.onBackClick((CustomerExchangesActivity) target, v);
                return;
            // Kinds 14 and 15 both call into MessageComposeHeaderView with different target types.
            // This kind takes a guide layout binding, while kind 15 takes the header view itself.
            case 14:
                MessageComposeHeaderView.onGuideSettingClick((MailCcBccGuideLayoutBinding) target, v);
                return;
            case 15:
                MessageComposeHeaderView.onShowOneNoteClick((MessageComposeHeaderView) target, v);
                return;
            case 16:
                ActionOnStrangerDialog.onActionViewClick((ActionOnStrangerDialog) target, v);
                return;
            // The handler lives on the nested DialogAdapter yet takes the outer
            // TranslateLanguageDialog as its target.
            case 17:
                TranslateLanguageDialog.DialogAdapter.onActionButtonClick((TranslateLanguageDialog) target, v);
                return;
            case 18:
                ComponentTestActivity.onRightIconClick((ComponentTestActivity) target, v);
                return;
            case 19:
                NoticePrompt.onBtnClick((NoticePrompt) target, v);
                return;
            case 20:
                AboutActivity.onUserManualClick((AboutActivity) target, v);
                return;
            case 21:
                DefaultCcBccSettingActivity.onSaveClick((DefaultCcBccSettingActivity) target, v);
                return;
            case 22:
                MailSettingActivity.onSettingViewClick((MailSettingActivity) target, v);
                return;
            case 23:
                PushSettingActivity.handleMailSwitchClick((PushSettingActivity) target, v);
                return;
            case 24:
                DetailInfoHolder.onDeadlineClick((DetailInfoHolder) target, v);
                return;
            case 25:
                FollowerManageActivity.onCloseClick((FollowerManageActivity) target, v);
                return;
            // The same CheckTodoItem handler is also reached through kind 18 of
            // MultiViewClickListenerAlt.
            case 26:
                CheckTodoItem.onIconClicked((CheckTodoItem) target, v);
                return;
            // Kind 27 and every value outside 0 to 26 end here. This is also the default handler
            // of MultiViewClickListenerAlt.
            default:
                TodoDetailMenuView.onDeleteClicked((TodoDetailMenuView) target, v);
                return;
        }
    }
}

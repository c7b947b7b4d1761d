/*
 * A third shared View.OnClickListener with its own numbering. The kind picks one of 20 static
 * handlers, and the untyped target is cast to that handler's parameter type before the call.
 * Several handlers overlap with MultiViewClickListener under different kind numbers. The same
 * action can therefore be wired through either class, as long as the kind matches the class used.
 */
package com.netease.android.flamingo.login;

import android.view.View;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.login.verify.SecondSignInVerificationActivity;
import com.netease.android.flamingo.mail.databinding.MailCcBccGuideLayoutBinding;
import com.netease.android.flamingo.mail.medal.SingleMedalActivity;
import com.netease.android.flamingo.mail.message.contacmessage.ContactMailListActivity;
import com.netease.android.flamingo.mail.message.detail.MessageDetailMenuView;
import com.netease.android.flamingo.mail.message.detail.ReadStatusDialogFragment;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReadStatusPresenter;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageSenderPresenter;
import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity;
import com.netease.android.flamingo.mail.message.mailthumbs.ThumbsLayout;
import com.netease.android.flamingo.mail.message.receivermessage.top.TopNavViewPageAdapter;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView;
import com.netease.android.flamingo.mail.message.writemessage.view.recentimg.BottomSheetRecentDialogFragment;
import com.netease.android.flamingo.mail.views.TranslateLanguageDialog;
import com.netease.android.flamingo.resource.commonres.ComponentTestActivity;
import com.netease.android.flamingo.task.ExecutorListActivity;
import com.netease.android.flamingo.todo.adapter.DetailInfoHolder;
import com.netease.android.flamingo.todo.ui.view.CheckTodoItem;
import com.netease.android.flamingo.todo.ui.view.TodoDetailMenuView;

/** Shared click listener; kind selects which handler receives the click. */
public final class MultiViewClickListenerAlt implements View.OnClickListener {

    /**
     * Receiver for the chosen kind. Kind 11 expects a BaseViewHolder and kind 12 a guide layout
     * binding, rather than a screen object.
     */
    public final Object target;

    /**
     * Cases 0 to 18 are explicit, and every other value uses the default.
     */
    public final int kind;

    public MultiViewClickListenerAlt(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                FirstLoginVerifyFragment.togglePasswordVisibility((FirstLoginVerifyFragment) target, v);
                return;
            case 1:
                LoginFragment.onFeedbackClick((LoginFragment) target, v);
                return;
            case 2:
                SecondSignInVerificationActivity.onVerifyClick((SecondSignInVerificationActivity) target, v);
                return;
            case 3:
                SingleMedalActivity.onBackClick((SingleMedalActivity) target, v);
                return;
            case 4:
                ContactMailListActivity.onBackClicked((ContactMailListActivity) target, v);
                return;
            case 5:
                MessageDetailMenuView.handleRedFlagClick((MessageDetailMenuView) target, v);
                return;
            case 6:
                ReadStatusDialogFragment.onRefreshClick((ReadStatusDialogFragment) target, v);
                return;
            case 7:
                MessageReadStatusPresenter.showReadStatusRuleDialog((MessageReadStatusPresenter) target, v);
                return;
            case 8:
                MessageSenderPresenter.onReceiverLayoutClicked((MessageSenderPresenter) target, v);
                return;
            case 9:
                FolderManagementActivity.onSortFoldersClick((FolderManagementActivity) target, v);
                return;
            case 10:
                ThumbsLayout.onHeadContainerClick((ThumbsLayout) target, v);
                return;
            case 11:
                // The target is the view holder itself, not the adapter. This differs from
                // MailMultiViewClickListener kind 9, which passes a TopNavViewPageAdapter.
                TopNavViewPageAdapter.onHolderViewClick((BaseViewHolder) target, v);
                return;
            case 12:
                // This uses the same binding type as MultiViewClickListener kind 14, but it runs
                // the guide's close handler instead of its settings handler.
                MessageComposeHeaderView.onGuideCloseClick((MailCcBccGuideLayoutBinding) target, v);
                return;
            case 13:
                BottomSheetRecentDialogFragment.onFinishSelectClicked((BottomSheetRecentDialogFragment) target, v);
                return;
            case 14:
                TranslateLanguageDialog.onCancelButtonClick((TranslateLanguageDialog) target, v);
                return;
            case 15:
                ComponentTestActivity.onClickBtnClick((ComponentTestActivity) target, v);
                return;
            case 16:
                ExecutorListActivity.onBackClicked((ExecutorListActivity) target, v);
                return;
            case 17:
                DetailInfoHolder.onAddExecutorClick((DetailInfoHolder) target, v);
                return;
            case 18:
                // Kind 18 here and kind 26 in MultiViewClickListener call the same CheckTodoItem
                // handler.
                CheckTodoItem.onIconClicked((CheckTodoItem) target, v);
                return;
            default:
                TodoDetailMenuView.onDeleteClicked((TodoDetailMenuView) target, v);
                return;
        }
    }
}

/*
 * Lets one View.OnClickListener class route clicks to nineteen different static handlers across
 * mail, settings, task and to-do screens. The integer type chosen at construction picks the
 * handler. The untyped target is cast to whatever class that handler expects, so every caller must
 * pair a type code with a target of the matching class. The clicked view goes to each handler
 * unchanged.
 */
package com.netease.android.flamingo.mail.message.detail;

import android.view.View;

import com.netease.android.flamingo.mail.message.detail.presenter.MessageBottomToolbarPresenter;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;
import com.netease.android.flamingo.mail.message.receivermessage.top.TopReceiveAndSentSwitcherPopupWindow;
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity;
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachmentItemLayout;
import com.netease.android.flamingo.mail.stanger.ActionOnStrangerDialogKt;
import com.netease.android.flamingo.mail.stanger.StrangerInSenderTip;
import com.netease.android.flamingo.mail.task.TaskMailAdapter;
import com.netease.android.flamingo.mail.views.TranslateView;
import com.netease.android.flamingo.resource.commonres.ComponentTestActivity;
import com.netease.android.flamingo.resource.showcase.UIComponentActivity;
import com.netease.android.flamingo.setting.AccountPhoneBindActivity;
import com.netease.android.flamingo.setting.MailSettingActivity;
import com.netease.android.flamingo.task.CreateTaskActivity;
import com.netease.android.flamingo.task.TaskFragment;
import com.netease.android.flamingo.todo.adapter.DetailInfoHolder;

public final class MessageDetailClickDispatcher implements View.OnClickListener {
    /**
     * The target is held as Object so one class can serve every handler. A mismatched pairing is
     * not caught when the listener is built; it fails only on click, with a ClassCastException
     * from the cast in onClick.
     */
    public final Object target;
    public final int type;

    /**
     * The target comes first and the code second. For example, new
     * MessageDetailClickDispatcher(fragment, 17) makes a click call
     * TaskFragment.onCreateClick(fragment, view).
     */
    public MessageDetailClickDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cast happens on every click, so a null target passes every cast and reaches the
        // chosen handler as null.
        switch (this.type) {
            case 0:
                MessageDetailMenuView.handleReplyClick((MessageDetailMenuView) this.target, view);
                return;
            case 1:
                RecallStateDialog.onCloseClick((RecallStateDialog) this.target, view);
                return;
            case 2:
                MessageBottomToolbarPresenter.onThumbButtonClick((MessageBottomToolbarPresenter) this.target, view);
                return;
            case 3:
                MailSearchActivity.onSearchViewClick((MailSearchActivity) this.target, view);
                return;
            case 4:
                MessageListFragment.onBottomEditThirdButtonClick((MessageListFragment) this.target, view);
                return;
            case 5:
                TopReceiveAndSentSwitcherPopupWindow.onSentClick((TopReceiveAndSentSwitcherPopupWindow) this.target, view);
                return;
            case 6:
                MailTagSelectActivity.onCreateNewTagClick((MailTagSelectActivity) this.target, view);
                return;
            case 7:
                EditAttachmentItemLayout.onDetachClicked((EditAttachmentItemLayout) this.target, view);
                return;
            case 8:
                // Case 8 is the only one whose target is a String. It also reverses the usual
                // argument order, passing the view first and the string second.
                ActionOnStrangerDialogKt.openBlackWhiteList(view, (String) this.target);
                return;
            case 9:
                StrangerInSenderTip.onAddBlackListClick((StrangerInSenderTip) this.target, view);
                return;
            case 10:
                TaskMailAdapter.forwardStartInProgressTask((TaskMailAdapter) this.target, view);
                return;
            case 11:
                TranslateView.onDismissClick((TranslateView) this.target, view);
                return;
            case 12:
                ComponentTestActivity.onPlusClick((ComponentTestActivity) this.target, view);
                return;
            case 13:
                UIComponentActivity.loadSvgClick((UIComponentActivity) this.target, view);
                return;
            case 14:
                AccountPhoneBindActivity.onAreaCodeClick((AccountPhoneBindActivity) this.target, view);
                return;
            case 15:
                MailSettingActivity.onSettingViewClick((MailSettingActivity) this.target, view);
                return;
            case 16:
                CreateTaskActivity.onBackClick((CreateTaskActivity) this.target, view);
                return;
            case 17:
                TaskFragment.onCreateClick((TaskFragment) this.target, view);
                return;
            // Any code outside 0 to 17, including negative ones, lands here, and the target is
            // cast to DetailInfoHolder.
            default:
                DetailInfoHolder.toFollowerClick((DetailInfoHolder) this.target, view);
                return;
        }
    }
}

/*
 * Turns one click into a call on a static handler picked by an integer code, so a single listener
 * class serves many screens. The constructor fixes the target object and the code. onClick casts
 * the target to the type that code's handler expects and passes it along with the clicked view.
 * Codes 0 to 16 each have their own case, and any other value falls to the all-day alert-time
 * picker handler.
 */
package com.netease.android.flamingo.mail.medal;

import android.view.View;

import com.netease.android.flamingo.mail.message.detail.MessageDetailMenuView;
import com.netease.android.flamingo.mail.message.detail.SelectMessageBottomSheetDialog;
import com.netease.android.flamingo.mail.message.detail.presenter.EmoticonPresenter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.MsgInThreadAdapter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ThreadMessageFragment;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity;
import com.netease.android.flamingo.mail.message.tag.SelectModelWrapper;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView;
import com.netease.android.flamingo.mail.signature.SignatureActivity;
import com.netease.android.flamingo.mail.views.later.DeferListDialog;
import com.netease.android.flamingo.resource.showcase.UIComponentActivity;
import com.netease.android.flamingo.setting.AccountActivity;
import com.netease.android.flamingo.setting.AccountSecurityActivity;
import com.netease.android.flamingo.setting.FeedBackActivity;
import com.netease.android.flamingo.setting.SettingActivity;
import com.netease.android.flamingo.task.CreateTaskActivity;
import com.netease.android.flamingo.todo.ui.view.AllDayAlertTimePickerContainer;

import kotlin.jvm.functions.Function1;

/** Forwards a click to the handler chosen by {@code selector}, passing {@code target} along. */
public final class FragmentRouterClickListener implements View.OnClickListener {

    /**
     * Fixed for the listener's life, so one instance always calls the same handler; a different
     * action needs a new instance.
     */
    public final int selector;
    /**
     * Must be an instance of the type cast in the chosen case. A mismatch throws
     * ClassCastException at the cast in onClick, before the handler runs, while null passes the
     * cast and reaches the handler as null.
     */
    public final Object target;

    /**
     * Arguments arrive as target then selector, the reverse of the field order.
     */
    public FragmentRouterClickListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Because there is a default branch, exactly one handler runs for each click and no code
        // is ignored.
        switch (selector) {

            case 0:
                MultiMedalActivity.onHowToAwardClick((MultiMedalActivity) target, view); return;

            case 1:
                MessageDetailMenuView.handleTagClick((MessageDetailMenuView) target, view); return;

            case 2:
                SelectMessageBottomSheetDialog.onCancelClick((SelectMessageBottomSheetDialog) target, view); return;

            case 3:
                EmoticonPresenter.handleThumbLayoutClick((EmoticonPresenter) target, view); return;

            case 4:
                // The target here is the fragment, not an adapter instance, even though the
                // handler is declared on the adapter class.
                MsgInThreadAdapter.onMoreButtonClick((ThreadMessageFragment) target, view); return;

            case 5:
                MailSearchActivity.onClearInputClick((MailSearchActivity) target, view); return;

            case 6:
                // The target is the row's model wrapper rather than the activity or adapter.
                MailTagSelectActivity.MailSelectAdapter.onEditTagClick((SelectModelWrapper) target, view); return;

            case 7:
                MessageComposeActivity.onInsertPersonalSignClick((MessageComposeActivity) target, view); return;

            case 8:
                MessageComposeHeaderView.onAddCcClick((MessageComposeHeaderView) target, view); return;

            case 9:
                // The target is a raw Kotlin one-argument function, handed to the handler
                // unchanged after the cast.
                SignatureActivity.onNewSignatureClick((Function1) target, view); return;

            case 10:
                DeferListDialog.onAllDoneClick((DeferListDialog) target, view); return;

            case 11:
                UIComponentActivity.showInfoDialogClick((UIComponentActivity) target, view); return;

            case 12:
                AccountActivity.onAddAccountClicked((AccountActivity) target, view); return;

            case 13:
                AccountSecurityActivity.openAccountManager((AccountSecurityActivity) target, view); return;

            case 14:
                FeedBackActivity.onLogInfoClicked((FeedBackActivity) target, view); return;

            case 15:
                SettingActivity.onAccountSecurityClick((SettingActivity) target, view); return;

            case 16:
                CreateTaskActivity.onDeadlineChooserClick((CreateTaskActivity) target, view); return;

            // Catches 17 and every code outside 0 to 16, including negatives; for example,
            // selector 17 or -1 both reach this handler, which then needs an
            // AllDayAlertTimePickerContainer target.
            default:
                AllDayAlertTimePickerContainer.onAlertTimeClicked((AllDayAlertTimePickerContainer) target, view); return;
        }
    }
}

/*
 * Serves as one View.OnClickListener for many screens across the app. Each instance holds a target
 * object and a kind code, and onClick casts the target to the class that kind names and calls that
 * class's static click handler with the clicked view. The pairing is set once in the constructor
 * and never changes, so whoever creates an instance must pass a target of the exact type its kind
 * expects. Codes 0 through 21 each map to one handler, and every other value reaches the
 * alert-time picker handler.
 */
package com.netease.android.flamingo.im.ui.fragment;

import android.view.View;

import com.netease.android.flamingo.im.ui.view.LaterDealTipView;
import com.netease.android.flamingo.im.ui.view.TeamMailTipView;
import com.netease.android.flamingo.login.LoginFragment;
import com.netease.android.flamingo.login.verify.MobileVerifyActivity;
import com.netease.android.flamingo.mail.medal.CommendatoryComposeActivity;
import com.netease.android.flamingo.mail.medal.MultiMedalActivity;
import com.netease.android.flamingo.mail.message.detail.MessageDetailMenuView;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReadStatusPresenter;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvHeadAdapter;
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView;
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachmentItemLayout;
import com.netease.android.flamingo.mail.views.TranslateView;
import com.netease.android.flamingo.mail.views.later.DeferListDialog;
import com.netease.android.flamingo.resource.commonres.ComponentTestActivity;
import com.netease.android.flamingo.setting.AccountActivity;
import com.netease.android.flamingo.setting.AccountPhoneBindActivity;
import com.netease.android.flamingo.setting.SettingActivity;
import com.netease.android.flamingo.todo.ui.view.AllDayAlertTimePickerContainer;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the handler in onClick; it must agree with the runtime type of target, or the cast
     * in onClick throws ClassCastException.
     */
    public final int kind;
    /**
     * Held as Object because the target class differs from kind to kind; the matching cast happens
     * only when a click arrives.
     */
    public final Object target;

    /**
     * Argument order is target first, then kind; for example new ClickDispatcher(accountActivity,
     * 19) makes a click run AccountActivity.onLogoutClicked.
     */
    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its handler, so exactly one handler runs per click, and
        // the view is passed through unchanged.
        switch (this.kind) {
            // Kind 0 calls EditInfoFragment.onClearClicked, which sets that fragment's edit text
            // to the empty string.
            case 0:
                EditInfoFragment.onClearClicked((EditInfoFragment) target, view);
                return;
            case 1:
                TeamSettingFragment.onTeamInfoClick((TeamSettingFragment) target, view);
                return;
            case 2:
                LaterDealTipView.onKnowButtonClick((LaterDealTipView) target, view);
                return;
            case 3:
                TeamMailTipView.onIKnowClick((TeamMailTipView) target, view);
                return;
            case 4:
                LoginFragment.onAreaCodeClick((LoginFragment) target, view);
                return;
            case 5:
                MobileVerifyActivity.onCleanCodeClick((MobileVerifyActivity) target, view);
                return;
            case 6:
                CommendatoryComposeActivity.onSelectWinnersClick((CommendatoryComposeActivity) target, view);
                return;
            case 7:
                MultiMedalActivity.onBackClick((MultiMedalActivity) target, view);
                return;
            case 8:
                MessageDetailMenuView.handleSessionClick((MessageDetailMenuView) target, view);
                return;
            case 9:
                MessageReadStatusPresenter.onRefreshReadStatusClick((MessageReadStatusPresenter) target, view);
                return;
            case 10:
                ConvHeadAdapter.onUnlockButtonClick((ConvHeadAdapter) target, view);
                return;
            case 11:
                MailSearchActivity.handleClick((MailSearchActivity) target, view);
                return;
            case 12:
                MailTagSelectActivity.onFinishSelectClick((MailTagSelectActivity) target, view);
                return;
            case 13:
                MessageComposeActivity.onTopLeftButtonClick((MessageComposeActivity) target, view);
                return;
            case 14:
                MessageComposeHeaderView.onAddToClick((MessageComposeHeaderView) target, view);
                return;
            case 15:
                EditAttachmentItemLayout.onRetryClicked((EditAttachmentItemLayout) target, view);
                return;
            case 16:
                TranslateView.onCloseIconClick((TranslateView) target, view);
                return;
            case 17:
                DeferListDialog.onCloseClick((DeferListDialog) target, view);
                return;
            case 18:
                ComponentTestActivity.onParentPutClick((ComponentTestActivity) target, view);
                return;
            case 19:
                AccountActivity.onLogoutClicked((AccountActivity) target, view);
                return;
            case 20:
                AccountPhoneBindActivity.onBindClick((AccountPhoneBindActivity) target, view);
                return;
            case 21:
                SettingActivity.onCalendarClick((SettingActivity) target, view);
                return;
            // Reached for kind 22 and for any unlisted code, so a kind outside 0 to 21 is not
            // rejected but cast to AllDayAlertTimePickerContainer.
            default:
                AllDayAlertTimePickerContainer.onAlertTimeClicked((AllDayAlertTimePickerContainer) target, view);
        }
    }
}

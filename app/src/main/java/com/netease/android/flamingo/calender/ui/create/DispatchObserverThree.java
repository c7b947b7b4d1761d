/*
 * Routes each observed value to one of six static result handlers, together with two arguments
 * captured at construction. The general constructor accepts any case number, and the second
 * constructor always selects case 4. Where the screen sits differs by case. In cases 0, 1, 2 and 4
 * the activity is in extra, and target holds a String, a binding or a list. In case 3 and the
 * default, target is the screen or adapter.
 */
package com.netease.android.flamingo.calender.ui.create;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.ApplyInfoData;
import com.netease.android.flamingo.clouddisk.databinding.CloudActivityApplyAuthBinding;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudApplyAuthActivity;
import com.netease.android.flamingo.common.export.mail.MedalAwardedInfo;
import com.netease.android.flamingo.contact.ContactSelectActivity;
import com.netease.android.flamingo.mail.medal.MultiMedalActivity;
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.viewmodels.QuickReplyViewModel;

import java.util.ArrayList;
import java.util.List;

/** Shared observer that forwards the value, with a target and an extra argument, to the handler selected by caseIndex. */
public final class DispatchObserverThree implements Observer {

    public final int caseIndex;

    public final Object target;

    public final Object extra;

    public DispatchObserverThree(Object target, Object extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.extra = extra;
    }

    // Fixed to the quick reply case: the text goes to target, the activity to extra.
    public DispatchObserverThree(MessageDetailActivity activity, String text) {
        // Hard-wiring 4 ties this instance to the branch that calls onPerformAllReplyResult. That
        // branch casts extra to MessageDetailActivity and target to String, and a null text passes
        // the String cast.
        this.caseIndex = 4;
        this.extra = activity;
        this.target = text;
    }

    @Override
    public final void onChanged(Object value) {
        // Any caseIndex outside 0 to 4 reaches the default. The default expects a
        // MailMessageAdapter target and a List extra, and casts the value to Resource.
        switch (caseIndex) {
            case 0:
                NewCalendarActivity.onShareUpdateResult((String) target, (NewCalendarActivity) extra, (Resource) value);
                return;
            case 1:
                CloudApplyAuthActivity.onApplyInfoChanged((CloudActivityApplyAuthBinding) target, (CloudApplyAuthActivity) extra, (ApplyInfoData) value);
                return;
            case 2:
                ContactSelectActivity.onFlatContactResult((ArrayList) target, (ContactSelectActivity) extra, (List) value);
                return;
            case 3:
                MultiMedalActivity.onCancelPendantResult((MultiMedalActivity) target, (MedalAwardedInfo) extra, (Resource) value);
                return;
            case 4:
                MessageDetailActivity.onPerformAllReplyResult((MessageDetailActivity) extra, (String) target, (QuickReplyViewModel.ReplyViewResponse) value);
                return;
            default:
                MailMessageAdapter.onMessageListResult((MailMessageAdapter) target, (List) extra, (Resource) value);
        }
    }
}

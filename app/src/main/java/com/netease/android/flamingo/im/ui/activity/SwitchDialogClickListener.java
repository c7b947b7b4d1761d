package com.netease.android.flamingo.im.ui.activity;

import android.content.DialogInterface;

import com.netease.android.flamingo.mail.message.writemessage.compose.CheckReadNotifyProcessor;
import com.netease.android.flamingo.setting.FeedBackActivity;

/**
 * Dispatches a dialog button press to one of three static handlers by caseIndex. The dialog and
 * the clicked button index are forwarded unchanged, along with the cast target.
 */
public final class SwitchDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final Object target;

    /**
     * The target must match the case: a ChatActivity for 0, a CheckReadNotifyProcessor for 1 and a
     * FeedBackActivity for anything else, or the cast fails.
     */
    public SwitchDialogClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (caseIndex) {
            case 0:
                ChatActivity.onRemoveTeamDialogConfirm((ChatActivity) this.target, dialogInterface, i);
                return;
            case 1:
                CheckReadNotifyProcessor.ignoreNotifyAndProcess((CheckReadNotifyProcessor) this.target, dialogInterface, i);
                return;
            default:
                FeedBackActivity.onSendLogChoiceSubmitted((FeedBackActivity) this.target, dialogInterface, i);
                return;
        }
    }
}

/*
 * Routes a DialogInterface button click to one of four handlers picked by caseIndex, and passes
 * the dialog and the pressed button value on unchanged. Each handler casts target to its own type.
 * A mismatched pair compiles, but it throws ClassCastException only when the button is pressed.
 */
package app.click2;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import cn.brametra.sdk.openadsdk.ui.AdvertWebActivity;

import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocListFragment;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.mail.message.writemessage.compose.SubjectCheckProcessor;

// Shared dialog button listener; caseIndex selects which handler receives the click.
public final class MailDialogClickDispatcher implements DialogInterface.OnClickListener {
    public final Object target;
    public final int caseIndex;

    public MailDialogClickDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Indexes 0 to 2 are explicit; every other value, negatives included, reaches the
        // SubjectCheckProcessor summary handler.
        switch (caseIndex) {
            case 0:
                AdvertWebActivity.cancelOnSslError((SslErrorHandler) target, dialog, which);
                break;
            case 1:
                CloudDocListFragment.onWifiCheckCancel((CloudDocListFragment) target, dialog, which);
                break;
            case 2:
                MessageComposeActivity.onDraftAttachmentWarningClick((MessageComposeActivity) target, dialog, which);
                break;
            default:
                SubjectCheckProcessor.onWriteSummaryClicked((SubjectCheckProcessor) target, dialog, which);
                break;
        }
    }
}

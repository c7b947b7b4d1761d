/*
 * Routes a DialogInterface button click to one of four handlers, picked by the caseIndex fixed at
 * construction. Each handler casts target to its own type, so the index and the target must match
 * when the listener is built, or the press throws ClassCastException.
 */
package app.click2;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import cn.brametra.sdk.openadsdk.ui.AdvertWebActivity;

import com.netease.android.flamingo.mail.message.writemessage.compose.SubjectCheckProcessor;
import com.netease.android.flamingo.setting.PushSettingActivity;

// Shared dialog button listener; caseIndex selects which handler receives the click.
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * Receiver handed to the handler; the type it must have depends on caseIndex.
     */
    public final Object target;
    public final int caseIndex;

    public DialogClickDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Indexes 0 to 2 are explicit; any other value, including a negative one, reaches the
        // PushSettingActivity handler.
        switch (caseIndex) {
            case 0:
                AdvertWebActivity.proceedOnSslError((SslErrorHandler) target, dialog, which);
                break;
            case 1:
                {
                    // Case 1 does not pass on the dialog or the button value; it only calls
                    // finish() on the target's a field.
                    com.journeyapps.barcodescanner.d scanner = (com.journeyapps.barcodescanner.d) target;
                    int ignored = com.journeyapps.barcodescanner.d.n;
                    scanner.a.finish();
                }
                break;
            case 2:
                SubjectCheckProcessor.onIgnoreAndSendClicked((SubjectCheckProcessor) target, dialog, which);
                break;
            default:
                PushSettingActivity.onSystemDialogConfirm((PushSettingActivity) target, dialog, which);
                break;
        }
    }
}

/*
 * Holds one deferred call as a Runnable. run() switches on the kind fixed at construction, casts
 * target and argument to the types that branch needs and passes them to a static helper. Kinds 0
 * to 7 have explicit branches, and every other value goes to the last one, so a mistyped kind
 * surfaces as a ClassCastException rather than being skipped. The branches cover camera
 * completers, a Room transaction executor, log-file writing and several screen callbacks.
 */
package app.dispatch;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.room.TransactionExecutor;

import com.netease.android.core.log.LinkTracker;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity;
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity$startPolling$1$1;
import com.netease.android.flamingo.mail.medal.CommendatoryComposeActivity;
import com.netease.android.flamingo.mail.medal.TagGroup;
import com.netease.android.flamingo.setting.LanguageActivity;
import com.netease.nimlib.d.d.a_2;

import java.io.File;

public final class TaskActionRunnable implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * Arguments arrive as target, argument, kind, and run() relies on that pairing for every cast.
     */
    public TaskActionRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Camera2CameraControl.b((Camera2CameraControl) this.target, (CallbackToFutureAdapter.Completer) this.argument);
                return;
            case 1:
                LiveDataObservable.c((LiveDataObservable) this.target, (CallbackToFutureAdapter.Completer) this.argument);
                return;
            case 2:
                // This branch reverses the usual roles: the target is the Runnable and the
                // argument is the executor.
                TransactionExecutor.a((Runnable) this.target, (TransactionExecutor) this.argument);
                return;
            case 3:
                LinkTracker.writeInputFile((File) this.target, (String) this.argument);
                return;
            case 4:
                CloudLxPreviewActivity$startPolling$1$1.handlePollingResult((CloudLxPreviewActivity) this.target, (String) this.argument);
                return;
            case 5:
                CommendatoryComposeActivity.onTagAppendLayout((CommendatoryComposeActivity) this.target, (TagGroup) this.argument);
                return;
            case 6:
                Object activity = this.target;
                Object language = this.argument;
                LanguageActivity.onLanguageSwitched((LanguageActivity) activity, (String) language);
                return;
            case 7:
                Object handler = this.target;
                a_2 entry = (a_2) this.argument;
                com.netease.nimlib.d.b.b_2.a((com.netease.nimlib.d.b.b_2) handler, entry);
                return;
            // Catches kinds 8 and above as well as negatives; the target must then be the g_2
            // owner and the argument its b_2 event.
            default:
                Object owner = this.target;
                com.netease.nimlib.n.d.b_2 event = (com.netease.nimlib.n.d.b_2) this.argument;
                com.netease.nimlib.n.g_2.a((com.netease.nimlib.n.g_2) owner, event);
                return;
        }
    }
}

/*
 * Dispatches one deferred call. run() picks a static helper by the kind given at construction and
 * casts target and argument to that helper's types. Kinds 0 to 5 have explicit branches. Any other
 * value, negatives included, treats the target as a TaskFragment and the argument as a List.
 */
package app.dispatch;

import android.content.Context;
import android.widget.EditText;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.netease.android.core.log.LinkTracker;
import com.netease.android.flamingo.im.ui.activity.BaseIMActivity;
import com.netease.android.flamingo.im.ui.activity.ReplyDetailActivity;
import com.netease.android.flamingo.im.ui.activity.ReplyDetailActivity$teamMessageReceiptObserver$1;
import com.netease.android.flamingo.mail.message.detail.previewwebimg.LingxiAtClickInterface;
import com.netease.android.flamingo.task.TaskFragment;

import java.io.File;
import java.util.List;

public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object target;

    public UiActionRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Camera2CameraControl.a((Camera2CameraControl) this.target, (CallbackToFutureAdapter.Completer) this.argument);
                return;
            case 1:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) this.target, (Context) this.argument);
                return;
            case 2:
                LinkTracker.writeHeaderFile((File) this.target, (String) this.argument);
                return;
            case 3:
                // The EditText is the target and the activity is the argument, in the order the
                // helper takes them.
                EditText editText = (EditText) this.target;
                BaseIMActivity.showInputMethodNow(editText, (BaseIMActivity) this.argument);
                return;
            case 4:
                // The receipt List is the target and the activity is the argument, but the helper
                // takes the activity first, so the two are swapped at the call.
                Object receipts = this.target;
                Object activity = this.argument;
                ReplyDetailActivity$teamMessageReceiptObserver$1.dispatchReceipts((ReplyDetailActivity) activity, (List) receipts);
                return;
            case 5:
                LingxiAtClickInterface.runFilterAtElement((LingxiAtClickInterface) this.target, (String) this.argument);
                return;
            // A kind outside 0–5 with a non-TaskFragment target throws ClassCastException here
            // rather than doing nothing.
            default:
                TaskFragment.onTodoListSubmitted((TaskFragment) this.target, (List) this.argument);
                return;
        }
    }
}

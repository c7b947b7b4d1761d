/*
 * Packages one deferred call as a Runnable. The target, argument and integer kind are fixed at
 * construction, and run() uses the kind to choose a static helper, casting both objects to the
 * types that helper needs. Kinds 0 through 10 have their own branches, and any other value falls
 * through to the rich-editor branch. Only kind 4 does work of its own: it reads the camera
 * parameters, lets a callback rewrite them and applies the result. Each branch returns right after
 * its call, so no case falls into the next.
 */
package app.dispatch;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.processing.SurfaceProcessorWithExecutor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraParametersCallback;

import com.netease.android.flamingo.customer.business.cardcase.OcrActivity;
import com.netease.android.flamingo.im.bean.ChatMsgItem;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.android.flamingo.resource.dialog.CommonBottomSheetDialog;
import com.netease.nimlib.c.b.a_2;
import com.netease.nimlib.n.e_2;
import com.netease.nimlib.sdk.NotificationFoldStyle;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * Parameters come as target, argument, kind, which differs from the field order. Swapping
     * target and argument still compiles but usually fails with a ClassCastException in run().
     */
    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Camera2CameraControl.c((Camera2CameraControl) this.target, (CallbackToFutureAdapter.Completer) this.argument);
                return;
            case 1:
                Object cameraX = this.target;
                Object completer = this.argument;
                CameraX.d((CameraX) cameraX, (CallbackToFutureAdapter.Completer) completer);
                return;
            case 2:
                ImageCapture.c((ImageCapture) this.target, (ImageCapture.OnImageCapturedCallback) this.argument);
                return;
            case 3:
                SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor) this.target, (SurfaceOutput) this.argument);
                return;
            case 4:
                CameraInstance cameraHolder = (CameraInstance) this.target;
                CameraParametersCallback provider = (CameraParametersCallback) this.argument;
                // When the camera is null, nothing is changed and run() returns quietly.
                Camera camera = cameraHolder.cameraWrapper.camera;
                if (camera != null) {
                    try {
                        camera.getParameters();
                        // The callback gets the current parameters and returns the set to apply,
                        // and setParameters then applies that set.
                        camera.setParameters(provider.changeCameraParameters(camera.getParameters()));
                        return;
                    } catch (RuntimeException e) {
                        Log.e("b", "Failed to change camera parameters", e);
                        return;
                    }
                }
                return;
            case 5:
                Object future = this.target;
                Object activity = this.argument;
                // In this branch the future is the target and the activity is the argument.
                OcrActivity.bindCameraUseCases((ListenableFuture) future, (OcrActivity) activity);
                return;
            case 6:
                ChatFragment.onEmjReplyAddedScroll((ChatFragment) this.target, (ChatMsgItem) this.argument);
                return;
            case 7:
                // The view is the target and the dialog is the argument, matching the helper's
                // parameter order.
                View view = (View) this.target;
                CommonBottomSheetDialog.adjustUIAfterLayout(view, (CommonBottomSheetDialog) this.argument);
                return;
            case 8:
                a_2.m((a_2) this.target, (Context) this.argument);
                return;
            case 9:
                com.netease.nimlib.m.d.b((com.netease.nimlib.m.d) this.target, (NotificationFoldStyle) this.argument);
                return;
            case 10:
                e_2.d((e_2) this.target, (com.netease.nimlib.n.c.b_2) this.argument);
                return;
            // Every kind outside 0–10 lands here, so a wrong kind with a non-RichEditor target
            // throws ClassCastException instead of being ignored.
            default:
                List<String> items = RichEditor.g;
                ((RichEditor) this.target).c((String) this.argument);
                return;
        }
    }
}

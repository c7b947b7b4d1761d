package app.dispatch;

import androidx.camera.camera2.interop.Camera2CameraControl;

import com.journeyapps.barcodescanner.camera.CameraInstance;

// Kind 0 passes the flag to Camera2CameraControl, any other kind to the camera holder's wrapper.
public final class FlagRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean enabled;

    public FlagRunnable(int kind, Object target, boolean enabled) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // Any nonzero kind is cast to CameraInstance, so passing a Camera2CameraControl with kind 1
        // throws ClassCastException.
        switch (kind) {
            case 0: Camera2CameraControl.g((Camera2CameraControl) target, enabled); break;
            default: ((CameraInstance) target).setTorch(enabled); break;
        }
    }
}

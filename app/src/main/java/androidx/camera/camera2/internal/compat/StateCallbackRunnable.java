package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

/**
 * Runnable that forwards one camera state callback; kind picks the target, and target and argument
 * are cast to match it.
 */
public final class StateCallbackRunnable implements Runnable {

  public final int kind;
  public final Object target;
  public final AutoCloseable argument;

  public StateCallbackRunnable(Object target, AutoCloseable argument, int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    // Kind 0 goes to the capture session wrapper; any other value goes to the device wrapper.
    switch (kind) {
      case 0:
        CameraCaptureSessionCompat.StateCallbackExecutorWrapper.e(
          (CameraCaptureSessionCompat.StateCallbackExecutorWrapper) target, (CameraCaptureSession) argument);
        break;
      default:
        CameraDeviceCompat.StateCallbackExecutorWrapper.b(
          (CameraDeviceCompat.StateCallbackExecutorWrapper) target, (CameraDevice) argument);
        break;
    }
  }
}

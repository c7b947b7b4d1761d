package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

/**
 * Runnable that forwards one camera state callback; a picks the target, and b and c are cast to
 * match it.
 */
public final class i_2 implements Runnable {

  public final int a;
  public final Object b;
  public final AutoCloseable c;

  public i_2(Object target, AutoCloseable argument, int kind) {
    this.a = kind;
    this.b = target;
    this.c = argument;
  }

  @Override
  public final void run() {
    // Kind 0 goes to the capture session wrapper; any other value goes to the device wrapper.
    switch (a) {
      case 0:
        CameraCaptureSessionCompat.StateCallbackExecutorWrapper.e(
          (CameraCaptureSessionCompat.StateCallbackExecutorWrapper) b, (CameraCaptureSession) c);
        break;
      default:
        CameraDeviceCompat.StateCallbackExecutorWrapper.b(
          (CameraDeviceCompat.StateCallbackExecutorWrapper) b, (CameraDevice) c);
        break;
    }
  }
}

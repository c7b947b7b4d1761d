/*
 * Binds a camera output configuration to the physical camera with the given id, forwarding the id
 * as given.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.params.OutputConfiguration;

public final class PhysicalCameraIdCalls {

  public static void setPhysicalCameraId(OutputConfiguration config, String id) {
    config.setPhysicalCameraId(id);
  }
}

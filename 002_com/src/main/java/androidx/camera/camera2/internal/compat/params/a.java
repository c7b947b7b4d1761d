package androidx.camera.camera2.internal.compat.params;

import android.hardware.camera2.params.InputConfiguration;

public final class a {

  /**
   * True when this input configuration accepts more than one resolution.
   */
  public static boolean c(InputConfiguration configuration) {
    return configuration.isMultiResolution();
  }
}

/*
 * Reports whether a camera reprocessing input configuration takes multiple resolutions, straight
 * from the platform.
 */
package androidx.camera.camera2.internal.compat.params;

import android.hardware.camera2.params.InputConfiguration;

public final class InputConfigurationCalls {

  public static boolean isMultiResolution(InputConfiguration configuration) {
    return configuration.isMultiResolution();
  }
}

/*
 * Returns the surfaces of a camera output configuration as a raw List, with no element type.
 */
package androidx.camera.camera2.internal.compat.params;

import android.hardware.camera2.params.OutputConfiguration;

import java.util.List;

public final class OutputConfigurationCalls {

  public static List surfacesOf(OutputConfiguration configuration) {
    return configuration.getSurfaces();
  }
}

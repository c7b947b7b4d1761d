package androidx.camera.camera2.internal.compat;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.hardware.camera2.params.OutputConfiguration;

public final class p {

  /**
   * Upper bound on the surfaces that may share this output configuration.
   */
  public static int c(OutputConfiguration config) {
    return config.getMaxSharedSurfaceCount();
  }

  public static String f(Icon icon) {
    return icon.getResPackage();
  }

  public static void g(Notification.Action.Builder builder, int semanticAction) {
    builder.setSemanticAction(semanticAction);
  }
}

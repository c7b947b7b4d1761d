/*
 * Three unrelated pass-through calls: reading how many surfaces a camera output configuration can
 * share, reading an icon's resource package, and setting a notification action's semantic action.
 */
package androidx.camera.camera2.internal.compat;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.hardware.camera2.params.OutputConfiguration;

public final class OutputIconActionCalls {

  public static int maxSharedSurfaceCount(OutputConfiguration config) {
    return config.getMaxSharedSurfaceCount();
  }

  public static String resPackageOf(Icon icon) {
    return icon.getResPackage();
  }

  public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
    builder.setSemanticAction(semanticAction);
  }
}

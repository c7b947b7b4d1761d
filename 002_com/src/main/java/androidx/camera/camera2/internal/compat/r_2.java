package androidx.camera.camera2.internal.compat;

import android.app.NotificationChannelGroup;

public final class r_2 {

  /**
   * True when the user has blocked every channel in this group.
   */
  public static boolean c(NotificationChannelGroup group) {
    return group.isBlocked();
  }
}

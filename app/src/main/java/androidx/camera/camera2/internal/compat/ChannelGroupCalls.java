/*
 * Reports whether a notification channel group is blocked, straight from the platform.
 */
package androidx.camera.camera2.internal.compat;

import android.app.NotificationChannelGroup;

public final class ChannelGroupCalls {

  public static boolean isBlocked(NotificationChannelGroup group) {
    return group.isBlocked();
  }
}

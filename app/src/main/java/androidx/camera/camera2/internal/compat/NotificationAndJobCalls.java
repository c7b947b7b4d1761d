/*
 * Two independent pass-through setters: one gives a notification builder its expanded custom view,
 * and the other caps how long a content-triggered job may be delayed.
 */
package androidx.camera.camera2.internal.compat;

import android.app.Notification;
import android.app.job.JobInfo;
import android.widget.RemoteViews;

public final class NotificationAndJobCalls {

  public static void setCustomBigContentView(Notification.Builder builder, RemoteViews views) {
    builder.setCustomBigContentView(views);
  }

  public static void setTriggerContentMaxDelay(JobInfo.Builder builder, long delayMillis) {
    // The value is in milliseconds and is forwarded unchanged.
    builder.setTriggerContentMaxDelay(delayMillis);
  }
}

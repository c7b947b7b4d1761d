/*
 * Two pass-through setters: whether a remote action shows its icon, and which network request a
 * scheduled job needs before it runs.
 */
package androidx.camera.camera2.internal.compat;

import android.app.RemoteAction;
import android.app.job.JobInfo;
import android.net.NetworkRequest;

public final class RemoteActionAndJobCalls {

  public static void setShouldShowIcon(RemoteAction action, boolean shouldShow) {
    action.setShouldShowIcon(shouldShow);
  }

  public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest request) {
    builder.setRequiredNetwork(request);
  }
}

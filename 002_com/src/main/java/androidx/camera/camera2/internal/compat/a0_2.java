package androidx.camera.camera2.internal.compat;

import android.app.RemoteAction;
import android.app.job.JobInfo;
import android.net.NetworkRequest;

public final class a0_2 {

  public static void f(RemoteAction action, boolean shouldShow) {
    action.setShouldShowIcon(shouldShow);
  }

  /**
   * The job runs only while a network matching this request is available.
   */
  public static void g(JobInfo.Builder builder, NetworkRequest request) {
    builder.setRequiredNetwork(request);
  }
}

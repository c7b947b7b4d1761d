/*
 * Defers one call that needs a target and one argument, so it can be handed to any API that takes
 * a Runnable. The constructor stores target, argument and a kind code. run casts the pair to the
 * types that kind expects and makes the matching static call. Kinds 0 to 4 each have their own
 * branch, and every other kind, negative or above 4, takes the default branch with a String
 * argument.
 */
package androidx.camera.core.imagecapture;

import android.app.Activity;

import androidx.camera.core.ImageCaptureException;

import com.netease.android.core.apm.framestrack.FrameCollectorIntegration;
import com.netease.android.flamingo.calender.ui.create.meetingroom.MeetingDetailActivity;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskHomeTabFragment;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.nimlib.n.g_2;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.jvm.functions.Function1;

/**
 * Runnable taking a target and one argument; kind selects the call.
 */
public final class TwoArgActionRunnable implements Runnable {

  public final int kind;
  public final Object target;
  public final Object argument;

  /**
   * The constructor takes kind last, after target and argument; a caller that puts the int first
   * does not compile, because an int is not an Object slot here only when autoboxing is ruled out.
   */
  public TwoArgActionRunnable(Object target, Object argument, int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    // Argument order differs per kind: kinds 2 and 4 pass the collection in target and the owner in
    // argument, so swapping them fails the cast.
    switch (kind) {
      case 0:
        // Kind 0 hands the capture failure to its request.
        TakePictureRequest.a((TakePictureRequest) target, (ImageCaptureException) argument);
        break;
      case 1:
        FrameCollectorIntegration.resumeMonitoring((FrameCollectorIntegration) target, (Activity) argument);
        break;
      case 2:
        MeetingDetailActivity.scrollToFirstAvailable((ArrayList) target, (MeetingDetailActivity) argument);
        break;
      case 3:
        CloudDiskHomeTabFragment.onGuideShowRequested((CloudDiskHomeTabFragment) target, (Function1) argument);
        break;
      case 4:
        ChatFragment.onContactChangeNotify((HashSet) target, (ChatFragment) argument);
        break;
      default:
        g_2.b((g_2) target, (String) argument);
        break;
    }
  }
}

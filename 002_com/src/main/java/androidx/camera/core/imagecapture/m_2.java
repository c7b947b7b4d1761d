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
 * Runnable taking a target and one argument; a selects the call.
 */
public final class m_2 implements Runnable {

  public final int a;
  public final Object b;
  public final Object c;

  public m_2(Object target, Object argument, int kind) {
    this.a = kind;
    this.b = target;
    this.c = argument;
  }

  @Override
  public final void run() {
    // Argument order differs per kind: kinds 2 and 4 pass the collection in b and the owner in c,
    // so swapping them fails the cast.
    switch (a) {
      case 0:
        TakePictureRequest.a((TakePictureRequest) b, (ImageCaptureException) c);
        break;
      case 1:
        FrameCollectorIntegration.resumeMonitoring((FrameCollectorIntegration) b, (Activity) c);
        break;
      case 2:
        MeetingDetailActivity.scrollToFirstAvailable((ArrayList) b, (MeetingDetailActivity) c);
        break;
      case 3:
        CloudDiskHomeTabFragment.onGuideShowRequested((CloudDiskHomeTabFragment) b, (Function1) c);
        break;
      case 4:
        ChatFragment.onContactChangeNotify((HashSet) b, (ChatFragment) c);
        break;
      // Any kind from 5 up, or a negative one, reaches this branch.
      default:
        g_2.b((g_2) b, (String) c);
        break;
    }
  }
}

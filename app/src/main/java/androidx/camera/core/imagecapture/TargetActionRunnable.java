package androidx.camera.core.imagecapture;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorStatement;

import com.netease.android.flamingo.EntryActivity;
import com.netease.android.flamingo.contact.view.InputContactWithLabelAndActionView;
import com.netease.android.flamingo.customer.business.cardcase.OcrActivity;
import com.netease.nimlib.push.net.a_2;

/**
 * Runnable that calls one no-argument action on target; kind is fixed at construction and selects
 * it.
 */
public final class TargetActionRunnable implements Runnable {

  public final int kind;
  public final Object target;

  public TargetActionRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    // A kind of 7 or higher, or a negative one, falls through to the a_2 default; target must match
    // the cast or run throws ClassCastException.
    switch (kind) {
      case 0:
        ((TakePictureManager) target).issueNextRequest();
        break;
      case 1:
        AndroidComposeView.b((AndroidComposeView) target);
        break;
      case 2:
        QueryInterceptorDatabase.s((QueryInterceptorDatabase) target);
        break;
      case 3:
        QueryInterceptorStatement.g((QueryInterceptorStatement) target);
        break;
      case 4:
        EntryActivity.routeToNextPage((EntryActivity) target);
        break;
      case 5:
        InputContactWithLabelAndActionView.refreshFadeTextOnFocusChange((InputContactWithLabelAndActionView) target);
        break;
      case 6:
        OcrActivity.scrollToLatestImage((OcrActivity) target);
        break;
      default:
        a_2.c((a_2) target);
        break;
    }
  }
}

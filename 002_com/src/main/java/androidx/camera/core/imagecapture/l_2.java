package androidx.camera.core.imagecapture;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorStatement;

import com.netease.android.flamingo.EntryActivity;
import com.netease.android.flamingo.contact.view.InputContactWithLabelAndActionView;
import com.netease.android.flamingo.customer.business.cardcase.OcrActivity;
import com.netease.nimlib.push.net.a_2;

/**
 * Runnable that calls one no-argument action on b; a is fixed at construction and selects it.
 */
public final class l_2 implements Runnable {

  public final int a;
  public final Object b;

  public l_2(Object target, int kind) {
    this.a = kind;
    this.b = target;
  }

  @Override
  public final void run() {
    // A kind of 7 or higher, or a negative one, falls through to the a_2 default; b must match the
    // cast or run throws ClassCastException.
    switch (a) {
      case 0:
        ((TakePictureManager) b).issueNextRequest();
        break;
      case 1:
        AndroidComposeView.b((AndroidComposeView) b);
        break;
      case 2:
        QueryInterceptorDatabase.s((QueryInterceptorDatabase) b);
        break;
      case 3:
        QueryInterceptorStatement.g((QueryInterceptorStatement) b);
        break;
      case 4:
        EntryActivity.routeToNextPage((EntryActivity) b);
        break;
      case 5:
        InputContactWithLabelAndActionView.refreshFadeTextOnFocusChange((InputContactWithLabelAndActionView) b);
        break;
      case 6:
        OcrActivity.scrollToLatestImage((OcrActivity) b);
        break;
      default:
        a_2.c((a_2) b);
        break;
    }
  }
}

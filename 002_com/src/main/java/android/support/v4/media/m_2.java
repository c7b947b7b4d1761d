package android.support.v4.media;

import android.Manifest;
import android.content.Context;
import android.media.MediaDescription;
import android.net.Uri;
import android.webkit.WebSettings;

public final class m_2 {

  /**
   * Returns PERMISSION_GRANTED or PERMISSION_DENIED for READ_PHONE_STATE; this only checks and
   * never asks the user.
   */
  public static int a(Context context) {
    return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
  }

  public static void i(MediaDescription.Builder builder, Uri uri) {
    builder.setMediaUri(uri);
  }

  public static void l(WebSettings settings) {
    settings.setOffscreenPreRaster(true);
  }
}

/*
 * Static pass-through wrappers, one platform call each: checking READ_PHONE_STATE permission,
 * setting a media URI on a description builder, and turning on offscreen pre-raster for WebView
 * settings.
 */
package android.support.v4.media;

import android.Manifest;
import android.content.Context;
import android.media.MediaDescription;
import android.net.Uri;
import android.webkit.WebSettings;

public final class Api23Calls {

  public static int checkReadPhoneState(Context context) {
    return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
  }

  public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
    builder.setMediaUri(uri);
  }

  public static void enableOffscreenPreRaster(WebSettings settings) {
    settings.setOffscreenPreRaster(true);
  }
}

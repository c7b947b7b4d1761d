/*
 * Static wrappers around platform calls for content queries, bitmaps, notifications, receivers,
 * autofill and pinned shortcuts. Each method forwards its arguments and returns the platform's
 * result, if any, and no state is kept between calls.
 */
package androidx.camera.camera2.internal.compat;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewStructure;

import android.content.BroadcastReceiver;

public final class Api26Calls {

  public static Cursor query(
      ContentResolver resolver,
      Uri uri,
      String[] projection,
      Bundle queryArgs) {
    // The cancellation signal is null, so a query started here cannot be cancelled through this
    // call.
    return resolver.query(uri, projection, queryArgs,
        /*cancellationSignal=*/null);
  }

  public static Bitmap createBitmap(
      int width,
      int height,
      Bitmap.Config config,
      boolean hasAlpha,
      ColorSpace colorSpace) {
    // Null is passed for the DisplayMetrics argument, so no display density is applied to the new
    // bitmap.
    return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
  }

  public static void setHwPushChannelId(Notification.Builder builder) {
    // The channel id is a fixed literal, so every builder passed in gets the same channel whoever
    // calls.
    builder.setChannelId("HwPushChannelID");
  }

  public static void setGroupAlertBehavior(
      Notification.Builder builder,
      int behavior) {
    builder.setGroupAlertBehavior(behavior);
  }

  public static void registerNotExportedReceiver(
      Context context,
      BroadcastReceiver worker,
      IntentFilter filter) {
    // RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to this receiver.
    context.registerReceiver(worker, filter, Context.RECEIVER_NOT_EXPORTED);
  }

  public static void setAutofillType(ViewStructure structure, int type) {
    structure.setAutofillType(type);
  }

  public static boolean requestPinShortcut(
      ShortcutManager manager,
      ShortcutInfo info,
      IntentSender intent) {
    return manager.requestPinShortcut(info, intent);
  }
}

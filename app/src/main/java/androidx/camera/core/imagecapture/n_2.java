/*
 * Holds one deferred action and performs it when run is called, with target and argument fixed at
 * construction. run picks a branch by kind and casts both fields to that branch's types. Most
 * branches forward them to a static method. Kinds 3 and 4 do their work inline: kind 3 packs a
 * barcode scan result into an Intent for the scanner's activity, and kind 4 sets a bitmap on a
 * view that is held only weakly.
 */
package androidx.camera.core.imagecapture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageProxy;
import androidx.camera.view.CameraController;

import cn.brametra.sdk.openadsdk.ad.AdError;
import cn.brametra.sdk.openadsdk.ad.AdvertListener;
import cn.brametra.sdk.openadsdk.dc.DirectCastingAdvert;

import com.google.zxing.ResultMetadataType;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.d;
import com.journeyapps.barcodescanner.d$a;
import com.liangguo.imageblur.BlurImageView;
import com.netease.android.flamingo.common.util.NoLoseMutableLiveData;
import com.netease.nimlib.n.g_2;

import io.sentry.IHub;
import io.sentry.android.core.AppLifecycleIntegration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Runnable with eight kinds; target and argument are cast per kind, so each constructor call must
 * pair them with the matching kind.
 */
public final class n_2 implements Runnable {

  /**
   * Chosen once in the constructor. Values with no case of their own, 7 and beyond, all take the
   * default branch.
   */
  public final int kind;
  public final Object target;
  /**
   * Its type depends on kind. For kind 5 it is passed on uncast, so any value is accepted there.
   */
  public final Object argument;

  /**
   * Parameter order is target, argument, kind, and the constructor does no checks, so a mismatched
   * pair only fails inside run.
   */
  public n_2(Object target, Object argument, int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        TakePictureRequest.c((TakePictureRequest) target,
          (ImageProxy) argument);
        break;
      case 1:
        CameraController.d((CameraController) target,
          (CameraSelector) argument);
        break;
      case 2:
        DirectCastingAdvert.e((AdvertListener.BaseAdListener) target, (AdError) argument);
        break;
      case 3: {
        d$a owner = (d$a) target;
        BarcodeResult result = (BarcodeResult) argument;

        // The scanner whose flag, cache directory and result are used below is reached from owner
        // through this$0.
        d scanner = owner.this$0;
        String path = null;
        // The scan image is saved only when this flag is set. Otherwise path stays null and no
        // image path extra is added.
        if (scanner.d_3) {
          Bitmap bitmap = result.getBitmap();
          try {
            // The file goes into the cache directory under a name made unique by createTempFile,
            // and quality 100 gives the least JPEG compression loss.
            File file = File.createTempFile("barcodeimage", ".jpg", scanner.a.getCacheDir());
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
            path = file.getAbsolutePath();
          } catch (IOException e) {
            // A failed write does not stop the scan result. Only the image path extra is left out.
            Log.w("d", "Unable to create temporary file and store bitmap! " + e);
          }
        }

        Intent data = new Intent("com.google.zxing.client.android.SCAN");
        data.addFlags(524288);

        // Text and format are always added. The format is sent as its enum name via toString.
        data.putExtra("SCAN_RESULT", result.getText());
        data.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
        byte[] rawBytes = result.getRawBytes();
        // Null and zero-length raw bytes are both skipped, so whoever reads the result must treat
        // this extra as optional.
        if (rawBytes != null && rawBytes.length > 0) {
          data.putExtra("SCAN_RESULT_BYTES", rawBytes);
        }
        Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
        if (metadata != null) {
          if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
            data.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(ResultMetadataType.UPC_EAN_EXTENSION).toString());
          }
          // Any Number type is accepted. For example, a Double of 90.0 is sent as the int 90.
          Number orientation = (Number) metadata.get(ResultMetadataType.ORIENTATION);
          if (orientation != null) {
            data.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
          }
          String ecLevel = (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
          if (ecLevel != null) {
            data.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel);
          }
          @SuppressWarnings("unchecked")
          Iterable<byte[]> byteSegments = (Iterable<byte[]>) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
          if (byteSegments != null) {
            // Each segment gets its own extra with a zero-based suffix. Two segments give
            // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
            int i = 0;
            for (byte[] byteSegment : byteSegments) {
              data.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, byteSegment);
              i++;
            }
          }
        }
        // Added last, and only when the temporary file was written.
        if (path != null) {
          data.putExtra("SCAN_RESULT_IMAGE_PATH", path);
        }
        // RESULT_OK is set even when the image could not be saved.
        scanner.a.setResult(Activity.RESULT_OK, data);
        scanner.a();
        break;
      }
      case 4: {
        Reference holder = (WeakReference) target;
        Bitmap bitmap = (Bitmap) argument;
        int unused = BlurImageView.h;
        // The view may already have been collected.
        BlurImageView view = (BlurImageView) holder.get();
        if (view != null) {
          // The bitmap is set on the view that is still alive. If the view is gone, the bitmap is
          // dropped without error.
          view.setImageBitmap(bitmap);
        }
        break;
      }
      case 5:
        NoLoseMutableLiveData.setValueFromHandler(
          (NoLoseMutableLiveData) target, argument);
        break;
      case 6:
        g_2.c((g_2) target, (com.netease.nimlib.n.c.b_2) argument);
        break;
      // Kind 7 and every other unlisted value end here, so in those cases the target must be an
      // AppLifecycleIntegration and the argument an IHub.
      default:
        AppLifecycleIntegration.e((AppLifecycleIntegration) target, (IHub) argument);
        break;
    }
  }
}

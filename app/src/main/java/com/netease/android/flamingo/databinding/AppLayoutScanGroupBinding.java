/*
 * Connects the scan group layout: a FrameLayout root holding one BarcodeView from the
 * zxing-android-embedded library. inflate builds R.layout.app__layout_scan_group and passes its
 * root to bind. bind requires that single barcode surface and throws a NullPointerException naming
 * its id if the surface is absent.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;
import com.journeyapps.barcodescanner.BarcodeView;

public final class AppLayoutScanGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The barcode camera surface, found by the id zxing_barcode_surface.
   */
  @NonNull
  public final BarcodeView zxingBarcodeSurface;

  private AppLayoutScanGroupBinding(@NonNull FrameLayout rootView,
      @NonNull BarcodeView zxingBarcodeSurface) {
    this.rootView = rootView;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLayoutScanGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLayoutScanGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached later through addView when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.app__layout_scan_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLayoutScanGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child view can be reported by name.
    int id;
    // Only one lookup exists, so a break here always means zxing_barcode_surface was not found.
    missingId: {
      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new AppLayoutScanGroupBinding((FrameLayout) rootView, zxingBarcodeSurface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the scan screen layout, rooted at a ConstraintLayout, to typed fields for its back icon, a
 * ScanDecoratorView and a journeyapps DecoratedBarcodeView. inflate creates the tree unattached,
 * optionally adds it to the given parent, and passes it to bind. bind looks up the three children
 * in a fixed order and throws on the first one missing.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.netease.android.flamingo.qrcode.view.ScanDecoratorView;

public final class AppActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ScanDecoratorView vScanDecorator;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private AppActivityScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ScanDecoratorView vScanDecorator,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.vScanDecorator = vScanDecorator;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root rather than parent, since the addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.app__activity_scan, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityScanBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in declaration order, so a missing zxing_barcode_scanner is only reported once
    // iv_back and v_scan_decorator have both been found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.v_scan_decorator;
      ScanDecoratorView vScanDecorator = ViewBindings.findChildViewById(rootView, id);
      if (vScanDecorator == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view passed in is not a ConstraintLayout.
      return new AppActivityScanBinding((ConstraintLayout) rootView, ivBack, vScanDecorator,
          zxingBarcodeScanner);
    }
    // Converts the ID left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the scan decorator layout: a ConstraintLayout root holding a scanning radar image and a
 * tip text. inflate builds R.layout.app__layout_scan_decorator and hands its root to bind. bind
 * looks up both children by id and builds the binding only when both are found. Otherwise it
 * throws a NullPointerException that names the missing id.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class AppLayoutScanDecoratorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScanningRadar;

  @NonNull
  public final TextView tvTip;

  private AppLayoutScanDecoratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivScanningRadar, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivScanningRadar = ivScanningRadar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLayoutScanDecoratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLayoutScanDecoratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is a separate step and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.app__layout_scan_decorator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLayoutScanDecoratorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child view can be reported by name.
    int id;
    // A failed lookup breaks here with id unchanged. For example, a missing tv_tip leaves id at
    // R.id.tv_tip for the message.
    missingId: {
      id = R.id.iv_scanning_radar;
      ImageView ivScanningRadar = ViewBindings.findChildViewById(rootView, id);
      if (ivScanningRadar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new AppLayoutScanDecoratorBinding((ConstraintLayout) rootView, ivScanningRadar, tvTip);
    }
    // Turns the numeric id into its resource name, so the exception reads as the XML id rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

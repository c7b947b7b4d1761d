/*
 * Holds typed references to the two image views of the sirius_dialog_image layout under a
 * LinearLayout root. inflate builds the tree and hands its root to bind. bind looks up
 * iv_alert_image_cancle, then iv_alert_image_sure, and returns the binding only when both exist.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class SiriusDialogImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlertImageCancle;

  @NonNull
  public final ImageView ivAlertImageSure;

  private SiriusDialogImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlertImageCancle, @NonNull ImageView ivAlertImageSure) {
    this.rootView = rootView;
    this.ivAlertImageCancle = ivAlertImageCancle;
    this.ivAlertImageSure = ivAlertImageSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiriusDialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusDialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but false, so the view is added below only on request, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.sirius_dialog_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusDialogImageBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.iv_alert_image_cancle;
      ImageView ivAlertImageCancle = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertImageCancle == null) {
        break missingId;
      }

      id = R.id.iv_alert_image_sure;
      ImageView ivAlertImageSure = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertImageSure == null) {
        break missingId;
      }

      return new SiriusDialogImageBinding((LinearLayout) rootView, ivAlertImageCancle,
          ivAlertImageSure);
    }
    // Example: if only iv_alert_image_sure is missing, the first lookup succeeds and id ends as
    // R.id.iv_alert_image_sure, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the two views of the sirius_dialog_iknowimage layout under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind finds
 * iv_alert_image_cancle, then iv_alert_image_sure, and returns the binding, or throws naming the
 * first id it cannot find.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class SiriusDialogIknowimageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView here, while SiriusDialogImageBinding binds the same id as an ImageView; each
   * binding casts to its own layout's type.
   */
  @NonNull
  public final TextView ivAlertImageCancle;

  @NonNull
  public final ImageView ivAlertImageSure;

  private SiriusDialogIknowimageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivAlertImageCancle, @NonNull ImageView ivAlertImageSure) {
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
  public static SiriusDialogIknowimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusDialogIknowimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it once
    // inflation finishes.
    View root = inflater.inflate(R.layout.sirius_dialog_iknowimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusDialogIknowimageBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.iv_alert_image_cancle;
      // Assigning to TextView makes the lookup cast, so an ImageView with this id would raise
      // ClassCastException instead of the missing-view error.
      TextView ivAlertImageCancle = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertImageCancle == null) {
        break missingId;
      }

      id = R.id.iv_alert_image_sure;
      ImageView ivAlertImageSure = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertImageSure == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SiriusDialogIknowimageBinding((LinearLayout) rootView, ivAlertImageCancle,
          ivAlertImageSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the sirius_dialog_star_info_iknowimage layout. inflate builds the view tree
 * and passes its root to bind, which looks up the two required children by id and wraps them,
 * together with the LinearLayout root, in an immutable holder. If a child is missing, bind throws
 * a NullPointerException that names the resource, so the layout and these lookups must stay in
 * step.
 */
package com.netease.android.flamingo.contact.business.databinding;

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

import com.netease.android.flamingo.contact.business.R;

public final class SiriusDialogStarInfoIknowimageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivAlertImageCancle;

  @NonNull
  public final ImageView ivAlertImageSure;

  private SiriusDialogStarInfoIknowimageBinding(@NonNull LinearLayout rootView,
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
  public static SiriusDialogStarInfoIknowimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusDialogStarInfoIknowimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false and adds the root afterwards, so the parent can
    // still supply layout params without the root being attached twice. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.sirius_dialog_star_info_iknowimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusDialogStarInfoIknowimageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that failed.
      id = R.id.iv_alert_image_cancle;
      TextView ivAlertImageCancle = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertImageCancle == null) {
        break missingId;
      }

      id = R.id.iv_alert_image_sure;
      ImageView ivAlertImageSure = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertImageSure == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SiriusDialogStarInfoIknowimageBinding((LinearLayout) rootView, ivAlertImageCancle,
          ivAlertImageSure);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

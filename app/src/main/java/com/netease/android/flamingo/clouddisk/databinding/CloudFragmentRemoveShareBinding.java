/*
 * Binds a layout rooted in a LinearLayout to two Buttons, an ImageView, an inner LinearLayout and
 * three TextViews. Both inflate overloads build the view tree and pass it to bind. bind resolves
 * the seven ids in a fixed order and returns a complete binding or throws for the first absent id.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class CloudFragmentRemoveShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView tipMsg;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so every field is set from a successful lookup in bind and is never null.
   */
  private CloudFragmentRemoveShareBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnRemove, @NonNull ImageView ivTip, @NonNull LinearLayout tipLayout,
      @NonNull TextView tipMsg, @NonNull TextView tvAlertTitle, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRemove = btnRemove;
    this.ivTip = ivTip;
    this.tipLayout = tipLayout;
    this.tipMsg = tipMsg;
    this.tvAlertTitle = tvAlertTitle;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudFragmentRemoveShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudFragmentRemoveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root, not the parent, which is what bind needs;
    // addView attaches it only when requested.
    View root = inflater.inflate(R.layout.cloud__fragment_remove_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudFragmentRemoveShareBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // The order sets which id is reported; for example, with iv_tip and tv_tip both missing, the
      // walk stops at iv_tip.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tip_msg;
      TextView tipMsg = ViewBindings.findChildViewById(rootView, id);
      if (tipMsg == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast; another root type throws
      // ClassCastException even when all seven views exist.
      return new CloudFragmentRemoveShareBinding((LinearLayout) rootView, btnCancel, btnRemove,
          ivTip, tipLayout, tipMsg, tvAlertTitle, tvTip);
    }
    // id still holds the failed lookup, and getResourceName gives its "package:id/name" string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

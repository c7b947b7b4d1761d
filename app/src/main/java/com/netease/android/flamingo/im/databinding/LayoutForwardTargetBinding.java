/*
 * Wraps the layout for one forward target, a LinearLayout holding an avatar image and a name, in
 * an object with typed view fields. Both inflate overloads inflate the layout and then call bind.
 * bind first looks up the avatar and then the name, and throws for the first one missing, so a
 * returned instance holds both views.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;

public final class LayoutForwardTargetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the rounded image view from the core views module, so the avatar in the layout must
   * be of that class for the lookup to return it.
   */
  @NonNull
  public final QMUIRadiusImageView ivDlgForwardAvatar;

  @NonNull
  public final TextView tvDlgForwardName;

  /**
   * Private so that instances come only from bind, after both children have been found.
   */
  private LayoutForwardTargetBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivDlgForwardAvatar, @NonNull TextView tvDlgForwardName) {
    this.rootView = rootView;
    this.ivDlgForwardAvatar = ivDlgForwardAvatar;
    this.tvDlgForwardName = tvDlgForwardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForwardTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForwardTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_forward_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForwardTargetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the exception below.
    int id;
    missingId: {
      // The avatar is checked first, so if both views are missing the message names
      // iv_dlg_forward_avatar.
      id = R.id.iv_dlg_forward_avatar;
      QMUIRadiusImageView ivDlgForwardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDlgForwardAvatar == null) {
        break missingId;
      }

      id = R.id.tv_dlg_forward_name;
      TextView tvDlgForwardName = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgForwardName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new LayoutForwardTargetBinding((LinearLayout) rootView, ivDlgForwardAvatar,
          tvDlgForwardName);
    }
    // id holds the lookup that failed, turned into a "package:type/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

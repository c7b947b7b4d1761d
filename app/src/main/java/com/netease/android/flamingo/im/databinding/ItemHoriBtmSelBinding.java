/*
 * Binds the item_hori_btm_sel layout, whose whole tree is a single QMUIRadiusImageView. The root
 * and the avatar field are therefore the same object. bind does no ID lookup: it only checks for
 * null and casts.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;

public final class ItemHoriBtmSelBinding implements ViewBinding {
  @NonNull
  private final QMUIRadiusImageView rootView;

  @NonNull
  public final QMUIRadiusImageView avatar;

  private ItemHoriBtmSelBinding(@NonNull QMUIRadiusImageView rootView,
      @NonNull QMUIRadiusImageView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public QMUIRadiusImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHoriBtmSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHoriBtmSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hori_btm_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHoriBtmSelBinding bind(@NonNull View rootView) {
    // Explicit null check, because with no child lookup there is no other step that would reject a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    QMUIRadiusImageView avatar = (QMUIRadiusImageView) rootView;

    return new ItemHoriBtmSelBinding((QMUIRadiusImageView) rootView, avatar);
  }
}

/*
 * Binds the action item layout: a RelativeLayout root with an ImageView avatar and an
 * EllipsizeTextView name. The inflate overloads inflate the layout and call bind, which resolves
 * both children by id and throws, naming the first absent one.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.EllipsizeTextView;
import com.netease.android.flamingo.contact.business.R;

/**
 * 可操作项Item
 */
public final class CbItemActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final EllipsizeTextView name;

  private CbItemActionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull EllipsizeTextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind always sees it. When attachToParent is true, the
    // root is added to a parent that must then be non-null.
    View root = inflater.inflate(R.layout.cb__item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbItemActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // avatar is checked before name, so a layout missing both reports avatar.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      // The lookup's type comes from the local variable, so a view with id name that is not an
      // EllipsizeTextView fails with ClassCastException at this assignment.
      EllipsizeTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new CbItemActionBinding((RelativeLayout) rootView, avatar, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a LinearLayout row with an avatar image and a name TextView. inflate parses the layout and
 * hands the root to bind, which looks up the avatar first and the name second, so if both ids were
 * absent the error would name the avatar. After a successful bind, the fields stay fixed to those
 * child views.
 */
package com.netease.android.flamingo.contact.databinding;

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
import com.netease.android.flamingo.contact.R;

public final class ContactItemPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivItemPersonAvatar;

  @NonNull
  public final TextView tvItemPersonName;

  private ContactItemPersonBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivItemPersonAvatar, @NonNull TextView tvItemPersonName) {
    this.rootView = rootView;
    this.ivItemPersonAvatar = ivItemPersonAvatar;
    this.tvItemPersonName = tvItemPersonName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the returned root is always this row.
    // With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.contact__item_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemPersonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_item_person_avatar;
      // findChildViewById searches the root's descendants, and a null result means no view under
      // the root carries this id.
      QMUIRadiusImageView ivItemPersonAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPersonAvatar == null) {
        break missingId;
      }

      id = R.id.tv_item_person_name;
      TextView tvItemPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPersonName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ContactItemPersonBinding((LinearLayout) rootView, ivItemPersonAvatar,
          tvItemPersonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

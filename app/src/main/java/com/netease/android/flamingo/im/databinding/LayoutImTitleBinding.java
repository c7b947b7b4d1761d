/*
 * Inflates or wraps the R.layout.layout_im_title view tree and holds typed references to its
 * RelativeLayout root, an ImageView and a TextView. Callers either use inflate, which builds the
 * tree and hands it to bind, or call bind on a tree that already exists. bind looks up each child
 * by id and throws if one is absent, so a returned binding has every field set.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutImTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final TextView tvTitleName;

  private LayoutImTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTitleBack,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.ivTitleBack = ivTitleBack;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the inflated layout
    // rather than the parent; the parent only supplies layout params until it is added below.
    View root = inflater.inflate(R.layout.layout_im_title, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // The cast is unchecked here; a root that is not a RelativeLayout throws ClassCastException.
      return new LayoutImTitleBinding((RelativeLayout) rootView, ivTitleBack, tvTitleName);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

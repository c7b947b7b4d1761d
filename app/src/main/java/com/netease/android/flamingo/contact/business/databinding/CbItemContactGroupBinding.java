/*
 * Holds typed references to the views of the cb__item_contact_group layout: a RelativeLayout root
 * with two ImageViews and two TextViews. inflate builds the view tree and passes it to bind, and
 * bind can also be called on a root inflated elsewhere. bind finds each child by id, and the
 * private constructor stores the views in final fields, so a binding always refers to the same
 * view objects.
 */
package com.netease.android.flamingo.contact.business.databinding;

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

import com.netease.android.flamingo.contact.business.R;

public final class CbItemContactGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final TextView groupName;

  private CbItemContactGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView avatar, @NonNull TextView groupCount, @NonNull TextView groupName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.avatar = avatar;
    this.groupCount = groupCount;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbItemContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against any
    // container and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbItemContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params. Attaching is done by
    // the addView call below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.cb__item_contact_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbItemContactGroupBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If group_count is absent, arrow and avatar
      // are found, id still holds R.id.group_count at the break, and group_name is never searched.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.group_count;
      TextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; a root of any other type throws
      // ClassCastException here instead of the missing-view error.
      return new CbItemContactGroupBinding((RelativeLayout) rootView, arrow, avatar, groupCount,
          groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the contact item layout: a RelativeLayout root holding an AvatarView, LinearLayout
 * containers for the department group and email, and TextViews for email, email count, name and
 * watch. Both inflate overloads lead to bind, which resolves all seven children by id in a fixed
 * order. The binding is built only when every one is present; otherwise a NullPointerException
 * names the first absent id.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.contact.business.R;

/**
 * Contact布局
 */
public final class CbItemContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout departmentGroup;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailCount;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView watch;

  private CbItemContactBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar,
      @NonNull LinearLayout departmentGroup, @NonNull TextView email, @NonNull TextView emailCount,
      @NonNull LinearLayout emailLayout, @NonNull TextView name, @NonNull TextView watch) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.departmentGroup = departmentGroup;
    this.email = email;
    this.emailCount = emailCount;
    this.emailLayout = emailLayout;
    this.name = name;
    this.watch = watch;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this item's root; addView below requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cb__item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbItemContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow the field order and stop at the first miss. If avatar and departmentGroup are
    // found but email is not, id is R.id.email, and emailCount through watch are never searched.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.departmentGroup;
      LinearLayout departmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (departmentGroup == null) {
        break missingId;
      }

      id = R.id.email;
      // Each view is searched among all descendants of rootView, so the lookups do not depend on
      // which container holds a view.
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailCount;
      TextView emailCount = ViewBindings.findChildViewById(rootView, id);
      if (emailCount == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.watch;
      TextView watch = ViewBindings.findChildViewById(rootView, id);
      if (watch == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all seven
      // lookups have succeeded.
      return new CbItemContactBinding((RelativeLayout) rootView, avatar, departmentGroup, email,
          emailCount, emailLayout, name, watch);
    }
    // The id that reaches this line is always one of the seven assigned above, since the block
    // only exits early through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

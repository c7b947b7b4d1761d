/*
 * Binds the contact search result item layout, with a RelativeLayout root, to typed references for
 * eight children. Among them are an AvatarView, a CheckedTextView and two LinearLayout containers.
 * Callers obtain a holder through inflate, which always ends in bind, or through bind on a root
 * they already have. bind fills the fields only when every child is present; otherwise it throws
 * naming the first absent id.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.customer.business.R;

public final class CusbItemContactSearchBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final CheckedTextView checkTextView;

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

  /**
   * Private: bind is the only caller, and it passes views already checked to be non-null.
   */
  private CusbItemContactSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatar, @NonNull CheckedTextView checkTextView,
      @NonNull LinearLayout departmentGroup, @NonNull TextView email, @NonNull TextView emailCount,
      @NonNull LinearLayout emailLayout, @NonNull TextView name, @NonNull TextView watch) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkTextView = checkTextView;
    this.departmentGroup = departmentGroup;
    this.email = email;
    this.emailCount = emailCount;
    this.emailLayout = emailLayout;
    this.name = name;
    this.watch = watch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbItemContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root stays detached and its layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbItemContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never delegated to the inflater, so the returned view is always the item root that
    // bind expects. The parent, if any, still supplies layout params.
    View root = inflater.inflate(R.layout.cusb__item_contact_search, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbItemContactSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.avatar;
      // The found view is cast to AvatarView via the generic return, so a view of another type
      // under this id throws ClassCastException, not the missing-view message.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.checkTextView;
      CheckedTextView checkTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkTextView == null) {
        break missingId;
      }

      id = R.id.departmentGroup;
      LinearLayout departmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (departmentGroup == null) {
        break missingId;
      }

      id = R.id.email;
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

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new CusbItemContactSearchBinding((RelativeLayout) rootView, avatar, checkTextView,
          departmentGroup, email, emailCount, emailLayout, name, watch);
    }
    // Lookups stop at the first absence. If avatar and checkTextView exist but departmentGroup and
    // watch are both missing, id holds R.id.departmentGroup and only that name, in the form
    // package:id/departmentGroup, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

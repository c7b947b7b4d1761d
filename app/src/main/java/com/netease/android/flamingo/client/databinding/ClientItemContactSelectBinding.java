/*
 * Binds the views of the client__item_contact_select layout to typed, non-null fields. Both
 * inflate methods build the view tree and pass its root to bind. bind looks up six required
 * children by id in a fixed order and either returns an instance holding all of them or throws
 * naming the first one it could not find. Callers read the public fields directly, and getRoot
 * returns the ConstraintLayout at the top of the tree.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.client.R;

public final class ClientItemContactSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckedTextView checkTv;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final QMUIRadiusImageView icon;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final Space space;

  /**
   * Private, so an instance can only come from bind, after every view passed here has been found.
   */
  private ClientItemContactSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedTextView checkTv, @NonNull TextView emailTv, @NonNull Guideline guideLine,
      @NonNull QMUIRadiusImageView icon, @NonNull TextView nameTv, @NonNull Space space) {
    this.rootView = rootView;
    this.checkTv = checkTv;
    this.emailTv = emailTv;
    this.guideLine = guideLine;
    this.icon = icon;
    this.nameTv = nameTv;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientItemContactSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout params from, so the root's
    // layout_* attributes are not applied until some parent gives it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemContactSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // rather than the item root that bind needs; parent is still passed so its layout params are
    // used.
    View root = inflater.inflate(R.layout.client__item_contact_select, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientItemContactSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.check_tv;
      CheckedTextView checkTv = ViewBindings.findChildViewById(rootView, id);
      if (checkTv == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.icon;
      QMUIRadiusImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ClientItemContactSelectBinding((ConstraintLayout) rootView, checkTv, emailTv,
          guideLine, icon, nameTv, space);
    }
    // Example: if check_tv is found but email_tv is not, id is left at R.id.email_tv, and the
    // message ends with its full resource name in package:id/email_tv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

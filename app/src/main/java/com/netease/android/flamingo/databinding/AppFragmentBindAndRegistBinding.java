/*
 * Wraps the inflated bind-and-register fragment layout in an object whose final fields point
 * straight at its views, so callers skip repeated lookups. Both inflate overloads end in bind,
 * which checks the required ids in a fixed order and either builds the binding or throws. The
 * fields are set once in the private constructor, so a binding always reflects the one view tree
 * it was built from.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class AppFragmentBindAndRegistBinding implements ViewBinding {
  /**
   * bind passes the same cast view for this and for the public root field, so getRoot() and root
   * are one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView anchor;

  @NonNull
  public final ImageView bindIc;

  @NonNull
  public final ImageView bindRight;

  @NonNull
  public final TextView bindTv;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Space titleBar;

  private AppFragmentBindAndRegistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView anchor, @NonNull ImageView bindIc, @NonNull ImageView bindRight,
      @NonNull TextView bindTv, @NonNull ImageView close, @NonNull LinearLayout item,
      @NonNull TextView msg, @NonNull ConstraintLayout root, @NonNull Space titleBar) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.bindIc = bindIc;
    this.bindRight = bindRight;
    this.bindTv = bindTv;
    this.close = close;
    this.item = item;
    this.msg = msg;
    this.root = root;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentBindAndRegistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached; the
    // caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentBindAndRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always false lets the inflater take layout params from parent without
    // attaching; attaching happens on the next lines instead. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.app__fragment_bind_and_regist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentBindAndRegistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.anchor;
      // findChildViewById is generic, so the declared type sets the cast; a view with this id but
      // an unrelated class fails with ClassCastException here rather than giving null.
      TextView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.bind_ic;
      ImageView bindIc = ViewBindings.findChildViewById(rootView, id);
      if (bindIc == null) {
        break missingId;
      }

      id = R.id.bind_right;
      ImageView bindRight = ViewBindings.findChildViewById(rootView, id);
      if (bindRight == null) {
        break missingId;
      }

      id = R.id.bind_tv;
      TextView bindTv = ViewBindings.findChildViewById(rootView, id);
      if (bindTv == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // The cast means bind only accepts a layout whose root is a ConstraintLayout; any other root
      // throws ClassCastException before the titleBar lookup runs.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      Space titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new AppFragmentBindAndRegistBinding((ConstraintLayout) rootView, anchor, bindIc,
          bindRight, bindTv, close, item, msg, root, titleBar);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the signature list screen's layout to typed fields: a ConstraintLayout root holding a
 * RecyclerView, a content area, a bottom view and separate loading, error and network-error
 * panels. Either inflate overload builds the layout and passes its root to bind. bind looks up all
 * six children by id and either returns a binding holding them or throws, naming the first id not
 * found. Callers then reach the views through the public fields and getRoot.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class SignatureEditActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final LinearLayout netErrorLayout;

  private SignatureEditActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomView, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout errorLayout, @NonNull RecyclerView list,
      @NonNull FrameLayout loadingLayout, @NonNull LinearLayout netErrorLayout) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.list = list;
    this.loadingLayout = loadingLayout;
    this.netErrorLayout = netErrorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that builds a detached root with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view, so root is always the layout's own top view, which bind expects; attaching happens
    // separately below. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.signature__edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureEditActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and the first null stops the rest, so only one missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.bottom_view;
      FrameLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.net_error_layout;
      LinearLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other view type raises
      // ClassCastException here, after all children were found.
      return new SignatureEditActivityBinding((ConstraintLayout) rootView, bottomView,
          contentLayout, errorLayout, list, loadingLayout, netErrorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

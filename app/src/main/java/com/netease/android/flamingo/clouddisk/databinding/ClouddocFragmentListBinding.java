/*
 * Binds the list-fragment layout: a constraint-layout root with an auth-detail text inside an app
 * bar and a frame container. bind finds the three children by ID in a fixed order and throws on
 * the first one missing. Both inflate overloads end in bind, and getRoot returns the same root
 * that is also exposed as the public root field.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.android.flamingo.clouddisk.R;

public final class ClouddocFragmentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authDetail;

  @NonNull
  public final AppBarLayout containerAuthDetail;

  @NonNull
  public final FrameLayout fContainer;

  @NonNull
  public final ConstraintLayout root;

  private ClouddocFragmentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authDetail, @NonNull AppBarLayout containerAuthDetail,
      @NonNull FrameLayout fContainer, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.authDetail = authDetail;
    this.containerAuthDetail = containerAuthDetail;
    this.fContainer = fContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout
    // parameters without adding the view. Attaching is then done explicitly, so bind always
    // receives the inflated root and never the parent.
    View root = inflater.inflate(R.layout.clouddoc__fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocFragmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.authDetail;
      TextView authDetail = ViewBindings.findChildViewById(rootView, id);
      if (authDetail == null) {
        break missingId;
      }

      id = R.id.container_authDetail;
      AppBarLayout containerAuthDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerAuthDetail == null) {
        break missingId;
      }

      id = R.id.fContainer;
      FrameLayout fContainer = ViewBindings.findChildViewById(rootView, id);
      if (fContainer == null) {
        break missingId;
      }

      // The layout's root view is also exposed as "root".
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The cast assumes the supplied view is a ConstraintLayout; any other root type throws
      // ClassCastException here. rootView and root end up as the same object.
      return new ClouddocFragmentListBinding((ConstraintLayout) rootView, authDetail,
          containerAuthDetail, fContainer, root);
    }
    // getResourceName turns the failing ID into a package:id/name string. For example, an absent
    // fContainer yields a message ending in id/fContainer after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout whose root is itself a single TextView, so there are no child views to find.
 * getRoot returns that TextView with its own type, and both inflate overloads pass the root
 * straight to bind.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.clouddisk.R;

public final class CloudItemExistCollaboratorTipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CloudItemExistCollaboratorTipBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudItemExistCollaboratorTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudItemExistCollaboratorTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the layout's root comes back. When attachToParent is
    // true, a non-null parent is then required for addView.
    View root = inflater.inflate(R.layout.cloud__item_exist_collaborator_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudItemExistCollaboratorTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new CloudItemExistCollaboratorTipBinding((TextView) rootView);
  }
}

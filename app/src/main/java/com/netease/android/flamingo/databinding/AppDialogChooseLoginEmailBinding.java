/*
 * Wraps the login email chooser dialog layout, whose root is a RecyclerView; with no child fields,
 * getRoot is the only view it exposes. inflate builds the tree, optionally attaches it, and passes
 * it to bind, which checks for null and casts.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.R;

public final class AppDialogChooseLoginEmailBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private AppDialogChooseLoginEmailBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDialogChooseLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDialogChooseLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app__dialog_choose_login_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDialogChooseLoginEmailBinding bind(@NonNull View rootView) {
    // A null root throws an exception naming rootView; a non-null root that is not a RecyclerView
    // fails instead at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppDialogChooseLoginEmailBinding((RecyclerView) rootView);
  }
}

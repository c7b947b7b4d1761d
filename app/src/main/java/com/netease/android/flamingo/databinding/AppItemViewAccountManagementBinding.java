/*
 * Wraps the account management item layout, whose root is a single TextView. The binding therefore
 * holds no child references, and bind does no id lookups. inflate builds the view from
 * R.layout.app__item_view_account_management and hands it to bind.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.R;

public final class AppItemViewAccountManagementBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AppItemViewAccountManagementBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemViewAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppItemViewAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app__item_view_account_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemViewAccountManagementBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root would otherwise fail only at the cast. This check
    // fails first, with a NullPointerException that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView; any other view type throws ClassCastException.
    return new AppItemViewAccountManagementBinding((TextView) rootView);
  }
}

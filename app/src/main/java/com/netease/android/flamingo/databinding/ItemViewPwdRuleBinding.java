/*
 * Wraps the item_view_pwd_rule layout, whose root is itself a single TextView, so the binding
 * exposes no child fields and getRoot returns that TextView.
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

public final class ItemViewPwdRuleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemViewPwdRuleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPwdRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPwdRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_pwd_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPwdRuleBinding bind(@NonNull View rootView) {
    // A null root is rejected with an exception that names the argument. A non-null root that is
    // not a TextView fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemViewPwdRuleBinding((TextView) rootView);
  }
}

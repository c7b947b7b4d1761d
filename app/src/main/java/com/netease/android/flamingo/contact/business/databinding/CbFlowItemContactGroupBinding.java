/*
 * Wraps the contact-group flow item layout, whose root is itself a single TextView, so the binding
 * holds only that root. Callers either inflate the layout through one of the inflate overloads or
 * hand an already inflated view to bind, and both paths end in bind.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.contact.business.R;

/**
 * @Description 标签布局
 */
public final class CbFlowItemContactGroupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CbFlowItemContactGroupBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CbFlowItemContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbFlowItemContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind always receives the layout root rather
    // than the parent. When attachToParent is true the parent must be non-null, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.cb__flow_item_contact_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbFlowItemContactGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CbFlowItemContactGroupBinding((TextView) rootView);
  }
}

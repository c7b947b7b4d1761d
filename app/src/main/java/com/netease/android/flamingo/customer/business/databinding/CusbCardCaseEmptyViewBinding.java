/*
 * Binds the card case empty view, a LinearLayoutCompat root containing a LinearLayoutCompat under
 * go_add. inflate builds R.layout.cusb__card_case_empty_view, may add it to a parent, and hands it
 * to bind.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbCardCaseEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat goAdd;

  private CusbCardCaseEmptyViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat goAdd) {
    this.rootView = rootView;
    this.goAdd = goAdd;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbCardCaseEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbCardCaseEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cusb__card_case_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbCardCaseEmptyViewBinding bind(@NonNull View rootView) {
    // With only one required view, the check is done inline without a labeled block. A missing
    // go_add throws a NullPointerException carrying its resource name.
    int id = R.id.go_add;
    LinearLayoutCompat goAdd = ViewBindings.findChildViewById(rootView, id);
    if (goAdd == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both root and goAdd are LinearLayoutCompat but are different views: the root is the top of
    // the layout, and goAdd is a child found beneath it.
    return new CusbCardCaseEmptyViewBinding((LinearLayoutCompat) rootView, goAdd);
  }
}

/*
 * Binds the layout cusb__card_search_empty_view, whose LinearLayoutCompat root holds one required
 * child, goAdd. inflate builds the tree and passes the root to bind. bind resolves goAdd by id and
 * throws a NullPointerException naming the id if it is absent.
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

public final class CusbCardSearchEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat goAdd;

  private CusbCardSearchEmptyViewBinding(@NonNull LinearLayoutCompat rootView,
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
  public static CusbCardSearchEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbCardSearchEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's own root, which bind
    // needs for its cast. Attachment happens afterward only if requested.
    View root = inflater.inflate(R.layout.cusb__card_search_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbCardSearchEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.go_add;
      LinearLayoutCompat goAdd = ViewBindings.findChildViewById(rootView, id);
      if (goAdd == null) {
        break missingId;
      }

      // Reached only when goAdd was found, so both fields are set and non-null.
      return new CusbCardSearchEmptyViewBinding((LinearLayoutCompat) rootView, goAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

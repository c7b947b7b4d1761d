/*
 * Builds the create sheet's binding, either from its layout via inflate or from a view via bind.
 * bind looks up the close icon and the list and returns them with the root cast to
 * ConstraintLayout, or throws a NullPointerException naming the first missing id.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

/**
 * Binding for the cloud "create" bottom sheet: its close icon and the grid list of entries.
 */
public final class ClouddocCreateBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView list;

  private ClouddocCreateBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.close = close;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocCreateBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.clouddoc_create_bottom_sheet, null, false));
  }

  @NonNull
  public static ClouddocCreateBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // There are only two lookups, so when both close and list are absent, id still holds
    // R.id.close at the break and close is the one reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // A root of any other type passes both lookups yet fails here with ClassCastException.
      return new ClouddocCreateBottomSheetBinding((ConstraintLayout) rootView, close, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one row of the cubs__create_bottom_sheet_item layout, whose RelativeLayout root holds a
 * TextView. inflate builds the row and passes its root to bind. bind looks up the TextView by ID
 * and exposes the root under a second field. A missing TextView makes bind throw
 * NullPointerException with its resource name.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CubsCreateBottomSheetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout thumbRootLayout;

  /**
   * Called only by bind; rootView and thumbRootLayout always arrive as the same object.
   */
  private CubsCreateBottomSheetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView name, @NonNull RelativeLayout thumbRootLayout) {
    this.rootView = rootView;
    this.name = name;
    this.thumbRootLayout = thumbRootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubsCreateBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubsCreateBottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater never attaches; the explicit addView below does that, and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cubs__create_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubsCreateBottomSheetItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // Only the name lookup can break out here, so any exception message always names that
    // TextView.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // No lookup is made: the root view itself fills thumbRootLayout, so getRoot() and
      // thumbRootLayout return the same object, and this step fails only by ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout thumbRootLayout = (RelativeLayout) rootView;

      return new CubsCreateBottomSheetItemBinding((RelativeLayout) rootView, name,
          thumbRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the four RelativeLayout entries of the layout cusb__card_detail_title_bar_menu, under a
 * LinearLayout root, to typed fields. Callers either call inflate, which hands the new root to
 * bind, or pass an existing root straight to bind. bind looks up each child by id in a fixed order
 * and builds the holder only when all four exist, so every field of an instance is non-null.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbCardDetailTitleBarMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout createCustomer;

  @NonNull
  public final RelativeLayout delete;

  @NonNull
  public final RelativeLayout edit;

  @NonNull
  public final RelativeLayout viewCustomer;

  private CusbCardDetailTitleBarMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout createCustomer, @NonNull RelativeLayout delete,
      @NonNull RelativeLayout edit, @NonNull RelativeLayout viewCustomer) {
    this.rootView = rootView;
    this.createCustomer = createCustomer;
    this.delete = delete;
    this.edit = edit;
    this.viewCustomer = viewCustomer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbCardDetailTitleBarMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbCardDetailTitleBarMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view, and it returns the layout's own root. The view is added below only
    // when asked, so both paths end in bind.
    View root = inflater.inflate(R.layout.cusb__card_detail_title_bar_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbCardDetailTitleBarMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call. id is assigned
    // before each lookup, so after a break it still holds the id that was not found. For example,
    // a layout without delete stops at the second lookup and reports that id.
    missingId: {
      id = R.id.create_customer;
      RelativeLayout createCustomer = ViewBindings.findChildViewById(rootView, id);
      if (createCustomer == null) {
        break missingId;
      }

      id = R.id.delete;
      RelativeLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      RelativeLayout edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.view_customer;
      RelativeLayout viewCustomer = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomer == null) {
        break missingId;
      }

      return new CusbCardDetailTitleBarMenuBinding((LinearLayout) rootView, createCustomer, delete,
          edit, viewCustomer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

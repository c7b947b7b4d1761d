/*
 * Binds the layout cusb__customer_contact_seatch_layout, a LinearLayout root holding one
 * RecyclerView, rvResult. Callers get an instance from inflate, which passes the new root on, or
 * from bind on an existing root. bind fails fast with a NullPointerException naming the id when
 * rvResult is missing, so a returned binding always has its list view.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbCustomerContactSeatchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvResult;

  private CusbCustomerContactSeatchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvResult) {
    this.rootView = rootView;
    this.rvResult = rvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbCustomerContactSeatchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form with no parent, so no layout params are taken from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbCustomerContactSeatchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cusb__customer_contact_seatch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbCustomerContactSeatchLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast fails with a ClassCastException.
      return new CusbCustomerContactSeatchLayoutBinding((LinearLayout) rootView, rvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the customer contacts layout to a typed object whose only required child is a
 * RecyclerView. Both inflate overloads end in bind, which throws if that list is missing.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbFragmentCustomerContactsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvContactList;

  private CusbFragmentCustomerContactsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvContactList) {
    this.rootView = rootView;
    this.rvContactList = rvContactList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbFragmentCustomerContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut that gives a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbFragmentCustomerContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cusb_fragment_customer_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbFragmentCustomerContactsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so a break here always means rv_contact_list was not found, and
    // the exception names it.
    missingId: {
      id = R.id.rv_contact_list;
      RecyclerView rvContactList = ViewBindings.findChildViewById(rootView, id);
      if (rvContactList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new CusbFragmentCustomerContactsBinding((FrameLayout) rootView, rvContactList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

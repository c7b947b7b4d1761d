/*
 * Binds the cubs__customer_contact_empty layout, a LinearLayout root with one TextView child. The
 * inflate overloads create the views and pass the root to bind. bind finds that child or throws a
 * NullPointerException naming its resource ID.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CubsCustomerContactEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btGoAddContact;

  /**
   * Private, so the only way to get an instance is through bind after its lookup succeeds.
   */
  private CubsCustomerContactEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btGoAddContact) {
    this.rootView = rootView;
    this.btGoAddContact = btGoAddContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubsCustomerContactEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubsCustomerContactEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root layout params come from parent when one is given, but the view is attached only by the
    // addView below.
    View root = inflater.inflate(R.layout.cubs__customer_contact_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubsCustomerContactEmptyBinding bind(@NonNull View rootView) {
    // With a single child to find, a plain if replaces the labeled break block used elsewhere; the
    // error message has the same form.
    int id = R.id.bt_go_add_contact;
    TextView btGoAddContact = ViewBindings.findChildViewById(rootView, id);
    if (btGoAddContact == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new CubsCustomerContactEmptyBinding((LinearLayout) rootView, btGoAddContact);
  }
}

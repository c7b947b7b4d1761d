/*
 * Binds the contact__fragment_customer_select layout, whose root is itself a NonAnimRecycleView.
 * Because the list is the root, bind needs no child lookup: it only checks for null and casts. The
 * inflate overloads inflate the layout and hand the result to bind.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.core.views.NonAnimRecycleView;
import com.netease.android.flamingo.contact.R;

public final class ContactFragmentCustomerSelectBinding implements ViewBinding {
  @NonNull
  private final NonAnimRecycleView rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final NonAnimRecycleView contactListView;

  private ContactFragmentCustomerSelectBinding(@NonNull NonAnimRecycleView rootView,
      @NonNull NonAnimRecycleView contactListView) {
    this.rootView = rootView;
    this.contactListView = contactListView;
  }

  @Override
  @NonNull
  public NonAnimRecycleView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFragmentCustomerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFragmentCustomerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the list itself, which the cast
    // in bind depends on.
    View root = inflater.inflate(R.layout.contact__fragment_customer_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFragmentCustomerSelectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a NonAnimRecycleView. Both
    // fields then share this one reference.
    NonAnimRecycleView contactListView = (NonAnimRecycleView) rootView;

    return new ContactFragmentCustomerSelectBinding((NonAnimRecycleView) rootView, contactListView);
  }
}

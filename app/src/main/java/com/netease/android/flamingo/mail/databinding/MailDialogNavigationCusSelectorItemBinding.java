/*
 * Wraps a selector panel with a height-capped list and a search entry row. inflate loads
 * R.layout.mail_dialog_navigation_cus_selector_item and passes the root to bind. bind looks up the
 * row and the list under a FrameLayout root and returns a binding only when both are found. A
 * missing view stops the call with a NullPointerException that names its id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.MaxHeightRecyclerView;
import com.netease.android.flamingo.mail.R;

public final class MailDialogNavigationCusSelectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as LinearLayout, so the view with id bt_go_search_customer must be a LinearLayout or
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btGoSearchCustomer;

  /**
   * MaxHeightRecyclerView comes from the common UI views package; the view with id mail_cus_rv
   * must be of that type.
   */
  @NonNull
  public final MaxHeightRecyclerView mailCusRv;

  private MailDialogNavigationCusSelectorItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btGoSearchCustomer, @NonNull MaxHeightRecyclerView mailCusRv) {
    this.rootView = rootView;
    this.btGoSearchCustomer = btGoSearchCustomer;
    this.mailCusRv = mailCusRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogNavigationCusSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogNavigationCusSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies LayoutParams only; the root is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mail_dialog_navigation_cus_selector_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogNavigationCusSelectorItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked first, so if both views are absent the exception names bt_go_search_customer.
      id = R.id.bt_go_search_customer;
      LinearLayout btGoSearchCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btGoSearchCustomer == null) {
        break missingId;
      }

      id = R.id.mail_cus_rv;
      MaxHeightRecyclerView mailCusRv = ViewBindings.findChildViewById(rootView, id);
      if (mailCusRv == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root that is not a FrameLayout then
      // throws ClassCastException.
      return new MailDialogNavigationCusSelectorItemBinding((FrameLayout) rootView,
          btGoSearchCustomer, mailCusRv);
    }
    // Example: with the row present and mail_cus_rv absent, id is R.id.mail_cus_rv here, and its
    // package:type/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

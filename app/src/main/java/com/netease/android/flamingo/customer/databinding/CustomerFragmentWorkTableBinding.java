/*
 * Binds a work table screen: a toolbar and a no-permission message, both included sub-layouts with
 * their own bindings, plus a RecyclerView and a SmartRefreshLayout, all under a LinearLayout root.
 * bind finds each included root as a plain View, turns it into its nested binding right away, then
 * continues with the remaining lookups. The outer binding holds the nested bindings rather than
 * the raw views.
 */
package com.netease.android.flamingo.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CustomerFragmentWorkTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for an included layout. Its own views are reached through this object rather
   * than through fields here.
   */
  @NonNull
  public final CustomerWorkBenchNoPermissionBinding llPermissionMsg;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  @NonNull
  public final CustomerToolBarBinding toolbar;

  private CustomerFragmentWorkTableBinding(@NonNull LinearLayout rootView,
      @NonNull CustomerWorkBenchNoPermissionBinding llPermissionMsg,
      @NonNull RecyclerView myRecyclerView, @NonNull SmartRefreshLayout smartLayout,
      @NonNull CustomerToolBarBinding toolbar) {
    this.rootView = rootView;
    this.llPermissionMsg = llPermissionMsg;
    this.myRecyclerView = myRecyclerView;
    this.smartLayout = smartLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerFragmentWorkTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerFragmentWorkTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand through addView, so a null parent is only valid when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.customer__fragment_work_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerFragmentWorkTableBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_permission_msg;
      // Looked up as a plain View because the included layout's root is wrapped by the nested
      // binding's bind on the next line instead of being kept directly.
      View llPermissionMsg = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionMsg == null) {
        break missingId;
      }
      CustomerWorkBenchNoPermissionBinding binding_llPermissionMsg = CustomerWorkBenchNoPermissionBinding.bind(llPermissionMsg);

      id = R.id.my_recycler_view;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.smart_layout;
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // As with the permission message, the toolbar include is found as a View and wrapped with
      // CustomerToolBarBinding.bind before the outer binding is built.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CustomerToolBarBinding binding_toolbar = CustomerToolBarBinding.bind(toolbar);

      return new CustomerFragmentWorkTableBinding((LinearLayout) rootView,
          binding_llPermissionMsg, myRecyclerView, smartLayout, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

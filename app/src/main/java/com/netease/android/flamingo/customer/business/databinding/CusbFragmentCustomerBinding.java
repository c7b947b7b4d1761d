/*
 * Holds typed references to the views of the customer list layout, each resolved once when the
 * object is built. Callers get an instance from an inflate overload, which inflates the layout and
 * passes the root to bind, or they call bind directly on a root they already have. bind resolves
 * every required child in a fixed order and either builds the instance or throws, naming the first
 * id it could not find. All fields are final and set only by the private constructor, so a binding
 * does not change after bind returns.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.core.views.NonAnimRecycleView;
import com.netease.android.flamingo.common.ui.views.MyRefreshHeader;
import com.netease.android.flamingo.customer.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CusbFragmentCustomerBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the view it receives to ConstraintLayout, so a layout with
   * any other root type fails that cast with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnClassification;

  @NonNull
  public final AppCompatTextView btnCustomerLabel;

  @NonNull
  public final AppCompatTextView btnCustomerOwner;

  @NonNull
  public final HorizontalScrollView filter;

  @NonNull
  public final SmartRefreshLayout pageStatusContent;

  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final MyRefreshHeader refreshHeader;

  @NonNull
  public final TextView reset;

  @NonNull
  public final NonAnimRecycleView rvCustomer;

  private CusbFragmentCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnClassification, @NonNull AppCompatTextView btnCustomerLabel,
      @NonNull AppCompatTextView btnCustomerOwner, @NonNull HorizontalScrollView filter,
      @NonNull SmartRefreshLayout pageStatusContent, @NonNull PageStatusLayout pageStatusLayout,
      @NonNull MyRefreshHeader refreshHeader, @NonNull TextView reset,
      @NonNull NonAnimRecycleView rvCustomer) {
    this.rootView = rootView;
    this.btnClassification = btnClassification;
    this.btnCustomerLabel = btnCustomerLabel;
    this.btnCustomerOwner = btnCustomerOwner;
    this.filter = filter;
    this.pageStatusContent = pageStatusContent;
    this.pageStatusLayout = pageStatusLayout;
    this.refreshHeader = refreshHeader;
    this.reset = reset;
    this.rvCustomer = rvCustomer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbFragmentCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbFragmentCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachRoot false lets the inflater take layout params from the parent
    // but still return the inflated view itself. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.cusb__fragment_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbFragmentCustomerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view. For example, if btn_customer_label is absent, the search stops there and the seven
    // views after it are never looked up.
    missingId: {
      id = R.id.btn_classification;
      AppCompatTextView btnClassification = ViewBindings.findChildViewById(rootView, id);
      if (btnClassification == null) {
        break missingId;
      }

      id = R.id.btn_customer_label;
      AppCompatTextView btnCustomerLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerLabel == null) {
        break missingId;
      }

      id = R.id.btn_customer_owner;
      AppCompatTextView btnCustomerOwner = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerOwner == null) {
        break missingId;
      }

      id = R.id.filter;
      HorizontalScrollView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.page_status_content;
      SmartRefreshLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.page_status_layout;
      PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusLayout == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      MyRefreshHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.rv_customer;
      NonAnimRecycleView rvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomer == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups found a view, so every argument is
      // non-null as the annotations require.
      return new CusbFragmentCustomerBinding((ConstraintLayout) rootView, btnClassification,
          btnCustomerLabel, btnCustomerOwner, filter, pageStatusContent, pageStatusLayout,
          refreshHeader, reset, rvCustomer);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message reads
    // like "Missing required view with ID: <package>:id/btn_customer_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

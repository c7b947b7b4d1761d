/*
 * Binds the customer edit layout, a LinearLayout holding one LxWebView under web_container, to a
 * typed holder. inflate creates the tree from R.layout.cusb__activity_customer_edit, may add it to
 * a parent, and passes the root to bind. bind looks up the web view and throws a
 * NullPointerException naming the ID if it is absent.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.webview.LxWebView;
import com.netease.android.flamingo.customer.business.R;

public final class CusbActivityCustomerEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LxWebView webContainer;

  private CusbActivityCustomerEditBinding(@NonNull LinearLayout rootView,
      @NonNull LxWebView webContainer) {
    this.rootView = rootView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbActivityCustomerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for LayoutParams during inflation. When attachToParent is true it must
   * be non-null, because addView is called on it directly.
   */
  @NonNull
  public static CusbActivityCustomerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cusb__activity_customer_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbActivityCustomerEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.web_container;
      LxWebView webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new CusbActivityCustomerEditBinding((LinearLayout) rootView, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

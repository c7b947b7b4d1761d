/*
 * Binds the layout cusb__customer_create, whose LinearLayout root holds a single LxWebView under
 * the id wbContainer. inflate builds the tree and hands its root to bind. bind resolves the web
 * view and returns a binding only when it is present; otherwise it throws a NullPointerException
 * carrying the resource name.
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

public final class CusbCustomerCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null for every instance, since the constructor is only called after the lookup in bind has
   * succeeded.
   */
  @NonNull
  public final LxWebView wbContainer;

  private CusbCustomerCreateBinding(@NonNull LinearLayout rootView,
      @NonNull LxWebView wbContainer) {
    this.rootView = rootView;
    this.wbContainer = wbContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbCustomerCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbCustomerCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cusb__customer_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbCustomerCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the error path below can name the missing view.
      id = R.id.wbContainer;
      LxWebView wbContainer = ViewBindings.findChildViewById(rootView, id);
      if (wbContainer == null) {
        break missingId;
      }

      return new CusbCustomerCreateBinding((LinearLayout) rootView, wbContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

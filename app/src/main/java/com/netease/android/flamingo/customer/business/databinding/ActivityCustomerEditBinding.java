/*
 * Holds typed references to the views of the activity_customer_edit layout: a LinearLayout root,
 * one Button and one LxWebView. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated root to bind. bind looks up both children and throws if
 * either is absent, so a returned instance has every field filled.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.webview.LxWebView;
import com.netease.android.flamingo.customer.business.R;

public final class ActivityCustomerEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btChooseFile;

  @NonNull
  public final LxWebView wbContainer;

  /**
   * Private, so instances come only from bind, which calls it after both lookups have returned
   * non-null views.
   */
  private ActivityCustomerEditBinding(@NonNull LinearLayout rootView, @NonNull Button btChooseFile,
      @NonNull LxWebView wbContainer) {
    this.rootView = rootView;
    this.btChooseFile = btChooseFile;
    this.wbContainer = wbContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the root's layout params be built against that
    // container without adding it yet; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_customer_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerEditBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.bt_choose_file;
      Button btChooseFile = ViewBindings.findChildViewById(rootView, id);
      if (btChooseFile == null) {
        break missingId;
      }

      id = R.id.wbContainer;
      LxWebView wbContainer = ViewBindings.findChildViewById(rootView, id);
      if (wbContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityCustomerEditBinding((LinearLayout) rootView, btChooseFile, wbContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

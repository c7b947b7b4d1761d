/*
 * Wraps the async-load fragment layout, whose root is itself a PageStatusLayout. There are no
 * child IDs to look up: inflate passes the new root to bind, and bind only checks it for null and
 * casts it.
 */
package com.netease.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.core.R;
import com.netease.android.core.base.ui.page_state.PageStatusLayout;

public final class CoreUiFragmentAsyncLoadBinding implements ViewBinding {
  @NonNull
  private final PageStatusLayout rootView;

  @NonNull
  public final PageStatusLayout statusLayout;

  private CoreUiFragmentAsyncLoadBinding(@NonNull PageStatusLayout rootView,
      @NonNull PageStatusLayout statusLayout) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public PageStatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreUiFragmentAsyncLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreUiFragmentAsyncLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.core__ui_fragment_async_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreUiFragmentAsyncLoadBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the argument, rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // statusLayout and rootView are the same object, so getRoot() and statusLayout are
    // interchangeable. A root of any other type throws ClassCastException.
    PageStatusLayout statusLayout = (PageStatusLayout) rootView;

    return new CoreUiFragmentAsyncLoadBinding((PageStatusLayout) rootView, statusLayout);
  }
}

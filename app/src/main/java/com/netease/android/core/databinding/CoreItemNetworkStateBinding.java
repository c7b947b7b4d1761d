/*
 * Binds a FrameLayout list item that shows network state through a ProgressBar and a retry
 * LinearLayout, both of them required children. bind looks them up in a fixed order and stops at
 * the first one missing, so the thrown message names only that id even when both are absent. The
 * inflate overloads create the view and then hand it to bind.
 */
package com.netease.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.R;

public final class CoreItemNetworkStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final LinearLayout mRetryLL;

  private CoreItemNetworkStateBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar mProgressBar, @NonNull LinearLayout mRetryLL) {
    this.rootView = rootView;
    this.mProgressBar = mProgressBar;
    this.mRetryLL = mRetryLL;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreItemNetworkStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreItemNetworkStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.core__item_network_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreItemNetworkStateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id that
      // failed; for example, with the progress bar present and the retry row absent, the message
      // names mRetryLL.
      id = R.id.mProgressBar;
      ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.mRetryLL;
      LinearLayout mRetryLL = ViewBindings.findChildViewById(rootView, id);
      if (mRetryLL == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a root of the wrong type
      // surfaces as ClassCastException rather than as the missing-view error.
      return new CoreItemNetworkStateBinding((FrameLayout) rootView, mProgressBar, mRetryLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

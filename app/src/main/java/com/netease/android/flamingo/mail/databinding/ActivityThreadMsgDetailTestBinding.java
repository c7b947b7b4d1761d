/*
 * Gives typed access to a layout made of a single FrameLayout that is both root and container.
 * bind looks up no children: it casts the given view and stores it twice. rootView and container
 * are therefore one object, and there is no missing-view error path.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;

/**
 * Holds the views of activity_thread_msg_detail_test: a single container for the thread fragment.
 */
public final class ActivityThreadMsgDetailTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityThreadMsgDetailTestBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThreadMsgDetailTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThreadMsgDetailTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_thread_msg_detail_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThreadMsgDetailTestBinding bind(@NonNull View rootView) {
    // A null root fails at once with the message rootView, since no child lookup exists to report
    // a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout fails this cast with a ClassCastException.
    FrameLayout container = (FrameLayout) rootView;
    return new ActivityThreadMsgDetailTestBinding(container, container);
  }
}

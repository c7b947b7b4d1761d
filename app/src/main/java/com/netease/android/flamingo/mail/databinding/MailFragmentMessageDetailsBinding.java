/*
 * Binds the message-details fragment layout, whose root view is itself the required scrollView.
 * inflate inflates without attaching, adds the root to the parent only when asked, and passes it
 * to bind. bind finds the scroll view by id, or throws NullPointerException naming it, and wraps
 * it with the root.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.NonLockingScrollView;

public final class MailFragmentMessageDetailsBinding implements ViewBinding {
  @NonNull
  public final NonLockingScrollView rootView;

  @NonNull
  public final NonLockingScrollView scrollView;

  public MailFragmentMessageDetailsBinding(@NonNull NonLockingScrollView rootView,
      @NonNull NonLockingScrollView scrollView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NonLockingScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent, so
    // bind always gets the scroll view.
    View root = inflater.inflate(R.layout.mail__fragment_message_details, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the single-argument inflate passes null with
      // false, so it never adds the view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentMessageDetailsBinding bind(@NonNull View rootView) {
    // View.findViewById also matches the view it is called on, so this finds the root itself when
    // the root carries the scrollView id.
    NonLockingScrollView scrollView = (NonLockingScrollView) rootView.findViewById(R.id.scrollView);
    if (scrollView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("scrollView"));
    }

    // The root is cast to NonLockingScrollView, so a layout whose root has another type fails here
    // with ClassCastException.
    return new MailFragmentMessageDetailsBinding((NonLockingScrollView) rootView, scrollView);
  }
}

/*
 * Binds the ICS view layout, whose root is a CalendarIcsView with no child views exposed, so
 * getRoot is the only access point. Inflation passes the new root to bind, which only checks for
 * null and casts.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.calendar.CalendarIcsView;

public final class MailViewIcsBinding implements ViewBinding {
  @NonNull
  private final CalendarIcsView rootView;

  private MailViewIcsBinding(@NonNull CalendarIcsView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CalendarIcsView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailViewIcsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailViewIcsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail__view_ics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailViewIcsBinding bind(@NonNull View rootView) {
    // No child lookups exist here, so the only failure paths are a null rootView, rejected with
    // its own NullPointerException, or a root of the wrong type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a CalendarIcsView.
    return new MailViewIcsBinding((CalendarIcsView) rootView);
  }
}

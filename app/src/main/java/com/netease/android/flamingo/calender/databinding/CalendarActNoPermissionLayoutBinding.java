/*
 * Gives typed access to the FrameLayout root of calendar__act_no_permission_layout, which has no
 * child views to bind, so bind checks only the root itself.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.calender.R;

/**
 * Binds calendar__act_no_permission_layout: a plain root with no bound child views.
 */
public final class CalendarActNoPermissionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CalendarActNoPermissionLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarActNoPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActNoPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then attached by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.calendar__act_no_permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActNoPermissionLayoutBinding bind(@NonNull View rootView) {
    // With no child ids to look up, this null check is the only one bind makes.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a FrameLayout; another root type throws ClassCastException.
    return new CalendarActNoPermissionLayoutBinding((FrameLayout) rootView);
  }
}

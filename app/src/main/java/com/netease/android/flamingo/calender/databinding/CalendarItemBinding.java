/*
 * Binds the calendar_item layout, exposing a plain View named redDot and two TextViews,
 * tvGregorian and tvLunar, under a FrameLayout root. bind fails with NullPointerException on the
 * first of the three that is missing.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class CalendarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so any view type under the redDot ID satisfies the lookup.
   */
  @NonNull
  public final View redDot;

  @NonNull
  public final TextView tvGregorian;

  @NonNull
  public final TextView tvLunar;

  private CalendarItemBinding(@NonNull FrameLayout rootView, @NonNull View redDot,
      @NonNull TextView tvGregorian, @NonNull TextView tvLunar) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.tvGregorian = tvGregorian;
    this.tvLunar = tvLunar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root, so bind always gets the layout's own
    // FrameLayout; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.redDot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.tvGregorian;
      TextView tvGregorian = ViewBindings.findChildViewById(rootView, id);
      if (tvGregorian == null) {
        break missingId;
      }

      id = R.id.tvLunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if bind is given a view tree with another
      // root type.
      return new CalendarItemBinding((FrameLayout) rootView, redDot, tvGregorian, tvLunar);
    }
    // Reached only via break, with id set to the first missing one of redDot, tvGregorian and
    // tvLunar, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

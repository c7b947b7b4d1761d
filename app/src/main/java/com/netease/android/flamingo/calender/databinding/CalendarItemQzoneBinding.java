/*
 * Wraps the calendar_item_qzone layout, whose root is a QZOneLineView with no child views bound;
 * inflate builds the view and optionally attaches it, then bind casts the root and stores it as
 * the only field.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.views.QZOneLineView;

public final class CalendarItemQzoneBinding implements ViewBinding {
  @NonNull
  private final QZOneLineView rootView;

  private CalendarItemQzoneBinding(@NonNull QZOneLineView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public QZOneLineView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarItemQzoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarItemQzoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_item_qzone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarItemQzoneBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so a null root fails here with the
    // message rootView. A root of another type fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CalendarItemQzoneBinding((QZOneLineView) rootView);
  }
}

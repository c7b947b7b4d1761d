/*
 * Binds the calendar__item_webview layout, whose root view is itself a RichEditor; inflate builds
 * it and optionally attaches it to a parent, and bind stores that root twice, as rootView and as
 * description.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.calender.R;

import jp.wasabeef.richeditor.RichEditor;

public final class CalendarItemWebviewBinding implements ViewBinding {
  @NonNull
  private final RichEditor rootView;

  /**
   * Same RichEditor instance as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final RichEditor description;

  private CalendarItemWebviewBinding(@NonNull RichEditor rootView,
      @NonNull RichEditor description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public RichEditor getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarItemWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarItemWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar__item_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarItemWebviewBinding bind(@NonNull View rootView) {
    // No child lookups happen, so the only checks are this null test and the RichEditor cast. The
    // null test gives a NullPointerException with the message rootView; the cast gives a
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RichEditor description = (RichEditor) rootView;

    return new CalendarItemWebviewBinding((RichEditor) rootView, description);
  }
}

/*
 * Holds typed references to the views of the calendar_tab_fragment_layout layout, whose root must
 * be a FrameLayout. Both inflate overloads end in bind, which looks up btnCreate,
 * calendarTabFragment and toolbar in that order and throws naming the first one absent. The
 * toolbar child is kept as a nested CalendarToolbarBinding, not as a view.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class CalendarTabFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnCreate;

  @NonNull
  public final FrameLayout calendarTabFragment;

  /**
   * This is a nested binding built in bind from the child with id toolbar. The toolbar's own views
   * are reached through it.
   */
  @NonNull
  public final CalendarToolbarBinding toolbar;

  private CalendarTabFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnCreate, @NonNull FrameLayout calendarTabFragment,
      @NonNull CalendarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.calendarTabFragment = calendarTabFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarTabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching happens below, so bind gets
    // the inflated root.
    View root = inflater.inflate(R.layout.calendar_tab_fragment_layout, parent, false);
    // When true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTabFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCreate;
      ImageView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.calendarTabFragment;
      FrameLayout calendarTabFragment = ViewBindings.findChildViewById(rootView, id);
      if (calendarTabFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because only the nested binding uses it. That binding is built
      // only after this null check passes.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CalendarToolbarBinding binding_toolbar = CalendarToolbarBinding.bind(toolbar);

      // The cast requires a FrameLayout root; a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new CalendarTabFragmentLayoutBinding((FrameLayout) rootView, btnCreate,
          calendarTabFragment, binding_toolbar);
    }
    // id still holds the lookup that failed, and getResourceName gives its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

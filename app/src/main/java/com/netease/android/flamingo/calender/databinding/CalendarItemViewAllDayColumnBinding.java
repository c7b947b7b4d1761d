/*
 * Binds the calendar__item_view_all_day_column layout, whose FrameLayout root holds a LinearLayout
 * container and a TextView. inflate builds the tree and forwards the root to bind. bind looks up
 * the two children, reuses the root as itemRoot, and throws a NullPointerException naming the
 * first missing id.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class CalendarItemViewAllDayColumnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  /**
   * Refers to the same FrameLayout as rootView, since the root itself carries this id.
   */
  @NonNull
  public final FrameLayout itemRoot;

  @NonNull
  public final TextView itemTvTest;

  private CalendarItemViewAllDayColumnBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull FrameLayout itemRoot,
      @NonNull TextView itemTvTest) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.itemRoot = itemRoot;
    this.itemTvTest = itemTvTest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarItemViewAllDayColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarItemViewAllDayColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so parent may be null whenever attachToParent is
    // false.
    View root = inflater.inflate(R.layout.calendar__item_view_all_day_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarItemViewAllDayColumnBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out and reports the id that was looked up last.
    int id;
    missingId: {
      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      // Taken by cast, not lookup, because the child search only looks below the root. A root that
      // is not a FrameLayout throws ClassCastException here, after item_container was already
      // found.
      FrameLayout itemRoot = (FrameLayout) rootView;

      id = R.id.item_tv_test;
      TextView itemTvTest = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTest == null) {
        break missingId;
      }

      return new CalendarItemViewAllDayColumnBinding((FrameLayout) rootView, itemContainer, itemRoot,
          itemTvTest);
    }
    // Example: with item_tv_test absent, id holds R.id.item_tv_test and the message carries that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

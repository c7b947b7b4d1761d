/*
 * Wraps a layout whose root is itself a ThreeDayItemView and has no child views to bind, so the
 * holder only exposes that root through getRoot. Both inflate overloads inflate
 * R.layout.three_day_rv_patten_item and pass the result to bind.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayItemView;

public final class ThreeDayRvPattenItemBinding implements ViewBinding {
  @NonNull
  private final ThreeDayItemView rootView;

  private ThreeDayRvPattenItemBinding(@NonNull ThreeDayItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ThreeDayItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeDayRvPattenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeDayRvPattenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.three_day_rv_patten_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeDayRvPattenItemBinding bind(@NonNull View rootView) {
    // With no children to look up, this null test is the only check before the cast; a root of
    // another type throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ThreeDayRvPattenItemBinding((ThreeDayItemView) rootView);
  }
}

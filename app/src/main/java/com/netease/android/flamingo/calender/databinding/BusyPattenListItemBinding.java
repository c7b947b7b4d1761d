/*
 * View binding for the busy_patten_list_item layout, whose root is itself a BusyScaleView, so the
 * binding holds no child views. inflate() creates the view and hands it to bind(), which only
 * checks for null and casts; callers reach the view through getRoot().
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.views.BusyScaleView;

public final class BusyPattenListItemBinding implements ViewBinding {
  @NonNull
  private final BusyScaleView rootView;

  private BusyPattenListItemBinding(@NonNull BusyScaleView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BusyScaleView getRoot() {
    return rootView;
  }

  @NonNull
  public static BusyPattenListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusyPattenListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent's layout params still apply, then adds the
    // view itself only when asked.
    View root = inflater.inflate(R.layout.busy_patten_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusyPattenListItemBinding bind(@NonNull View rootView) {
    // Guards callers that ignore the @NonNull annotation, failing with an exception that names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than BusyScaleView fails here with ClassCastException.
    return new BusyPattenListItemBinding((BusyScaleView) rootView);
  }
}

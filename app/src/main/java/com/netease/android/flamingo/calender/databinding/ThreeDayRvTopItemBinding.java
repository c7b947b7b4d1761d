/*
 * Binds the gregorian date, lunar date and weekday text views of a LinearLayout item, so the code
 * filling it can set all three without searching the tree. Both inflate overloads inflate
 * R.layout.three_day_rv_top_item detached, optionally add it to the parent, then call bind. bind
 * looks up each text view by ID and returns a holder only when all three exist; otherwise it
 * throws a NullPointerException naming the absent ID.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class ThreeDayRvTopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGregorian;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView weekDay;

  private ThreeDayRvTopItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGregorian,
      @NonNull TextView tvLunar, @NonNull TextView weekDay) {
    this.rootView = rootView;
    this.tvGregorian = tvGregorian;
    this.tvLunar = tvLunar;
    this.weekDay = weekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeDayRvTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeDayRvTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the item root, which the LinearLayout
    // cast in bind requires.
    View root = inflater.inflate(R.layout.three_day_rv_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeDayRvTopItemBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the child that was not found.
    int id;
    // The order gregorian, lunar, weekday decides which ID is reported when more than one is
    // missing, since the block exits at the first null.
    missingId: {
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

      id = R.id.weekDay;
      TextView weekDay = ViewBindings.findChildViewById(rootView, id);
      if (weekDay == null) {
        break missingId;
      }

      // Each field is set only after its lookup succeeded, so the non-null annotations on the
      // fields hold for every holder this returns.
      return new ThreeDayRvTopItemBinding((LinearLayout) rootView, tvGregorian, tvLunar, weekDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the eleven child views of the month_calendar_item layout, whose root is a
 * RelativeLayout. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * every required child by ID and creates the binding only when all of them exist. The binding
 * holds only final references into that one tree, which callers read through the public fields, so
 * it has no state of its own to keep in sync.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class MonthCalendarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final TextView counts;

  @NonNull
  public final ImageView monthClose;

  @NonNull
  public final TextView plusMark;

  @NonNull
  public final ImageView todayBg;

  @NonNull
  public final TextView tvGregorian;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvTask1;

  @NonNull
  public final TextView tvTask2;

  @NonNull
  public final TextView tvTask3;

  @NonNull
  public final TextView tvTask4;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked non-null there.
   */
  private MonthCalendarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout countLayout, @NonNull TextView counts,
      @NonNull ImageView monthClose, @NonNull TextView plusMark, @NonNull ImageView todayBg,
      @NonNull TextView tvGregorian, @NonNull TextView tvLunar, @NonNull TextView tvTask1,
      @NonNull TextView tvTask2, @NonNull TextView tvTask3, @NonNull TextView tvTask4) {
    this.rootView = rootView;
    this.countLayout = countLayout;
    this.counts = counts;
    this.monthClose = monthClose;
    this.plusMark = plusMark;
    this.todayBg = todayBg;
    this.tvGregorian = tvGregorian;
    this.tvLunar = tvLunar;
    this.tvTask1 = tvTask1;
    this.tvTask2 = tvTask2;
    this.tvTask3 = tvTask3;
    this.tvTask4 = tvTask4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies LayoutParams; attaching by hand
    // below keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.month_calendar_item, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthCalendarItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by resource name.
    int id;
    // Lookups run in this fixed order and stop at the first miss; if tvLunar and tvTask4 were both
    // absent, id would still hold R.id.tvLunar and only that name would appear in the error.
    missingId: {
      id = R.id.countLayout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.counts;
      TextView counts = ViewBindings.findChildViewById(rootView, id);
      if (counts == null) {
        break missingId;
      }

      id = R.id.monthClose;
      ImageView monthClose = ViewBindings.findChildViewById(rootView, id);
      if (monthClose == null) {
        break missingId;
      }

      id = R.id.plusMark;
      TextView plusMark = ViewBindings.findChildViewById(rootView, id);
      if (plusMark == null) {
        break missingId;
      }

      id = R.id.todayBg;
      ImageView todayBg = ViewBindings.findChildViewById(rootView, id);
      if (todayBg == null) {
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

      id = R.id.tvTask1;
      TextView tvTask1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTask1 == null) {
        break missingId;
      }

      id = R.id.tvTask2;
      TextView tvTask2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTask2 == null) {
        break missingId;
      }

      id = R.id.tvTask3;
      TextView tvTask3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTask3 == null) {
        break missingId;
      }

      id = R.id.tvTask4;
      TextView tvTask4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTask4 == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout throws
      // ClassCastException after all lookups have passed.
      return new MonthCalendarItemBinding((RelativeLayout) rootView, countLayout, counts,
          monthClose, plusMark, todayBg, tvGregorian, tvLunar, tvTask1, tvTask2, tvTask3, tvTask4);
    }
    // Reached only by a break, when id holds the ID whose lookup returned null; getResourceName
    // renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

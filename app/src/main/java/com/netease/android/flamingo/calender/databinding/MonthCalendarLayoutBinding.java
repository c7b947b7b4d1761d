/*
 * Gives typed access to the month_calendar_layout tree: a RelativeLayout root holding a
 * MonthCalendar, a ViewPagerSwipeRefreshLayout and a WeekBar. inflate builds the tree, and bind
 * resolves the three children by ID. bind refuses to build a binding if any one of them is absent.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.common.ui.calender_widget.WeekBar;
import com.netease.android.flamingo.common.ui.calender_widget.calendar.MonthCalendar;
import com.netease.android.flamingo.common.ui.calender_widget.calendar.ViewPagerSwipeRefreshLayout;

public final class MonthCalendarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MonthCalendar monthCalendar;

  @NonNull
  public final ViewPagerSwipeRefreshLayout refreshLayout;

  @NonNull
  public final WeekBar weekBarLayout;

  /**
   * Only bind calls this, after every child has been found.
   */
  private MonthCalendarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MonthCalendar monthCalendar,
      @NonNull ViewPagerSwipeRefreshLayout refreshLayout, @NonNull WeekBar weekBarLayout) {
    this.rootView = rootView;
    this.monthCalendar = monthCalendar;
    this.refreshLayout = refreshLayout;
    this.weekBarLayout = weekBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for LayoutParams only; attachment is done below so that bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.month_calendar_layout, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthCalendarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by resource name.
    int id;
    // The first missing child ends the search: with no MonthCalendar present, id stays
    // R.id.monthCalendar and the later two children are never looked up.
    missingId: {
      id = R.id.monthCalendar;
      MonthCalendar monthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (monthCalendar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      ViewPagerSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.weekBarLayout;
      WeekBar weekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekBarLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException rather than
      // with the missing-view error.
      return new MonthCalendarLayoutBinding((RelativeLayout) rootView, monthCalendar, refreshLayout,
          weekBarLayout);
    }
    // id here is always the ID whose lookup returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a RelativeLayout-rooted layout and keeps typed references to six of its views: a
 * FrameLayout, a ThreeDayPattenScrollView, three custom RecyclerViews (content, header and left)
 * and an AllDayScheduleView. Both inflate overloads inflate the layout and pass the result to
 * bind. bind can also be called on a view already inflated from that layout. bind resolves each
 * required id in a fixed order and either builds the instance or throws, naming the first id it
 * could not find. All references are final, so an instance stays tied to the view tree it was
 * bound against.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.ui.views.AllDayScheduleView;
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayHeaderRecyclerView;
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayLeftRecyclerView;
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayPattenRecyclerView;
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayPattenScrollView;

public final class CalendarThreeDayFragmentLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot(). bind fills it by casting the passed view to
   * RelativeLayout, so a root of any other type fails with a ClassCastException rather than the
   * NullPointerException used for missing children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout pattenAllView;

  @NonNull
  public final ThreeDayPattenScrollView pattenScrollView;

  @NonNull
  public final ThreeDayPattenRecyclerView rvPattenContent;

  @NonNull
  public final ThreeDayHeaderRecyclerView rvPattenHeader;

  @NonNull
  public final ThreeDayLeftRecyclerView rvPattenLeft;

  @NonNull
  public final AllDayScheduleView viewAllDay;

  private CalendarThreeDayFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout pattenAllView, @NonNull ThreeDayPattenScrollView pattenScrollView,
      @NonNull ThreeDayPattenRecyclerView rvPattenContent,
      @NonNull ThreeDayHeaderRecyclerView rvPattenHeader,
      @NonNull ThreeDayLeftRecyclerView rvPattenLeft, @NonNull AllDayScheduleView viewAllDay) {
    this.rootView = rootView;
    this.pattenAllView = pattenAllView;
    this.pattenScrollView = pattenScrollView;
    this.rvPattenContent = rvPattenContent;
    this.rvPattenHeader = rvPattenHeader;
    this.rvPattenLeft = rvPattenLeft;
    this.viewAllDay = viewAllDay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarThreeDayFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarThreeDayFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout_* attributes become layout params for that parent,
    // while false stops the inflater from attaching it. Attaching is done only by the next step
    // and only when requested. With attachToParent true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.calendar_three_day_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarThreeDayFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null and the block is left, id
    // still holds the missing view's id. If several views are absent, the first in this order is
    // the one reported: pattenAllView, pattenScrollView, rvPattenContent, rvPattenHeader,
    // rvPattenLeft, viewAllDay.
    missingId: {
      id = R.id.pattenAllView;
      FrameLayout pattenAllView = ViewBindings.findChildViewById(rootView, id);
      if (pattenAllView == null) {
        break missingId;
      }

      id = R.id.pattenScrollView;
      ThreeDayPattenScrollView pattenScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pattenScrollView == null) {
        break missingId;
      }

      id = R.id.rvPattenContent;
      ThreeDayPattenRecyclerView rvPattenContent = ViewBindings.findChildViewById(rootView, id);
      if (rvPattenContent == null) {
        break missingId;
      }

      id = R.id.rvPattenHeader;
      ThreeDayHeaderRecyclerView rvPattenHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvPattenHeader == null) {
        break missingId;
      }

      id = R.id.rvPattenLeft;
      ThreeDayLeftRecyclerView rvPattenLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvPattenLeft == null) {
        break missingId;
      }

      id = R.id.viewAllDay;
      AllDayScheduleView viewAllDay = ViewBindings.findChildViewById(rootView, id);
      if (viewAllDay == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new CalendarThreeDayFragmentLayoutBinding((RelativeLayout) rootView, pattenAllView,
          pattenScrollView, rvPattenContent, rvPattenHeader, rvPattenLeft, viewAllDay);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

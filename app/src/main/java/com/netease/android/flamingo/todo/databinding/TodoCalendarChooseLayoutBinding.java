/*
 * View binding for a calendar picker layout. It holds typed references to the root LinearLayout,
 * two arrow images, a month calendar, a week bar and a time label. inflate creates the layout and
 * passes its root to bind. bind looks up each child by id and throws NullPointerException naming
 * the first one absent. Callers then use the public final fields for the children and getRoot for
 * the root.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.calender_widget.WeekBar;
import com.netease.android.flamingo.common.ui.calender_widget.calendar.MonthCalendar;
import com.netease.android.flamingo.todo.R;

public final class TodoCalendarChooseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final MonthCalendar meetingCalendar;

  @NonNull
  public final WeekBar meetingWeekView;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView tvMeetingTime;

  /**
   * Private, so instances come only from bind, after every child view has been found.
   */
  private TodoCalendarChooseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView leftArrow, @NonNull MonthCalendar meetingCalendar,
      @NonNull WeekBar meetingWeekView, @NonNull ImageView rightArrow,
      @NonNull TextView tvMeetingTime) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.meetingCalendar = meetingCalendar;
    this.meetingWeekView = meetingWeekView;
    this.rightArrow = rightArrow;
    this.tvMeetingTime = tvMeetingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoCalendarChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoCalendarChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added by hand when attachToParent is true;
    // parent still supplies layout params, but a true flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.todo__calendar_choose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoCalendarChooseLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its id before searching, so after a break the id of the first missing view
    // is available for the message; lookups run in the order left arrow, calendar, week bar, right
    // arrow, time label.
    missingId: {
      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.meeting_calendar;
      MonthCalendar meetingCalendar = ViewBindings.findChildViewById(rootView, id);
      if (meetingCalendar == null) {
        break missingId;
      }

      id = R.id.meeting_week_view;
      WeekBar meetingWeekView = ViewBindings.findChildViewById(rootView, id);
      if (meetingWeekView == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tv_meeting_time;
      TextView tvMeetingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTime == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new TodoCalendarChooseLayoutBinding((LinearLayout) rootView, leftArrow, meetingCalendar,
          meetingWeekView, rightArrow, tvMeetingTime);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the sirius__calendar_choose_layout layout: two arrow
 * images, a MonthCalendar, a WeekBar and a time text. Inflating goes through bind, which looks the
 * five views up under the given root in a fixed order and fails on the first absent one. getRoot
 * then returns that root as a LinearLayout. The binding only collects views and sets no listeners
 * or data, so callers read the public fields after inflate or bind returns.
 */
package com.netease.android.flamingo.common.databinding;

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

import com.netease.android.flamingo.common.R;
import com.netease.android.flamingo.common.ui.calender_widget.WeekBar;
import com.netease.android.flamingo.common.ui.calender_widget.calendar.MonthCalendar;

public final class SiriusCalendarChooseLayoutBinding implements ViewBinding {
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

  private SiriusCalendarChooseLayoutBinding(@NonNull LinearLayout rootView,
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
  public static SiriusCalendarChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusCalendarChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sirius__calendar_choose_layout, parent, false);
    // Inflation passes false, so the view is added here only when asked; attachToParent true needs
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusCalendarChooseLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.meeting_calendar;
      // findChildViewById takes its type from the variable, so a view of another class under this
      // id raises ClassCastException here rather than the missing-view error.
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

      return new SiriusCalendarChooseLayoutBinding((LinearLayout) rootView, leftArrow,
          meetingCalendar, meetingWeekView, rightArrow, tvMeetingTime);
    }
    // id still holds the lookup that failed. With tv_meeting_time absent, the message reads
    // "Missing required view with ID: " plus that id's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

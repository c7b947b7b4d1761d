/*
 * Binds meeting_time_layout, a LinearLayout root holding a MonthCalendar, a WeekBar, a TextView
 * and a plain View. inflate builds the tree and passes it to bind. bind resolves the four ids in
 * order and either returns a complete instance or throws naming the first id it could not find.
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
import com.netease.android.flamingo.common.ui.calender_widget.WeekBar;
import com.netease.android.flamingo.common.ui.calender_widget.calendar.MonthCalendar;

public final class MeetingTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * meetingCalendar and meetingWeekView are typed as the MonthCalendar and WeekBar widget classes,
   * so the layout must use those classes or subclasses for these ids.
   */
  @NonNull
  public final MonthCalendar meetingCalendar;

  @NonNull
  public final View meetingShapeHolder;

  @NonNull
  public final WeekBar meetingWeekView;

  @NonNull
  public final TextView tvMeetingTime;

  private MeetingTimeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MonthCalendar meetingCalendar, @NonNull View meetingShapeHolder,
      @NonNull WeekBar meetingWeekView, @NonNull TextView tvMeetingTime) {
    this.rootView = rootView;
    this.meetingCalendar = meetingCalendar;
    this.meetingShapeHolder = meetingShapeHolder;
    this.meetingWeekView = meetingWeekView;
    this.tvMeetingTime = tvMeetingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters during inflation; the root is added to it only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static MeetingTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingTimeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it identifies the failed view.
    missingId: {
      id = R.id.meeting_calendar;
      MonthCalendar meetingCalendar = ViewBindings.findChildViewById(rootView, id);
      if (meetingCalendar == null) {
        break missingId;
      }

      id = R.id.meeting_shape_holder;
      View meetingShapeHolder = ViewBindings.findChildViewById(rootView, id);
      if (meetingShapeHolder == null) {
        break missingId;
      }

      id = R.id.meeting_week_view;
      WeekBar meetingWeekView = ViewBindings.findChildViewById(rootView, id);
      if (meetingWeekView == null) {
        break missingId;
      }

      id = R.id.tv_meeting_time;
      TextView tvMeetingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTime == null) {
        break missingId;
      }

      // All four views are known to be non-null here; the cast fails if the layout's root is not a
      // LinearLayout.
      return new MeetingTimeLayoutBinding((LinearLayout) rootView, meetingCalendar,
          meetingShapeHolder, meetingWeekView, tvMeetingTime);
    }
    // For example, if only tv_meeting_time is missing, the first three lookups pass, id equals
    // R.id.tv_meeting_time, and the message ends with package:id/tv_meeting_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

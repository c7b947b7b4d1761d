/*
 * Binds R.layout.meeting_calendar_item, a FrameLayout root with one required TextView,
 * meeting_calendar_item_time. Both inflate overloads end in bind. bind fails with a
 * NullPointerException that names the id when the text view is missing, and otherwise returns a
 * holder with the root and text view set.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class MeetingCalendarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView meetingCalendarItemTime;

  /**
   * Private, so bind is the only caller, and it supplies the already-located text view.
   */
  private MeetingCalendarItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView meetingCalendarItemTime) {
    this.rootView = rootView;
    this.meetingCalendarItemTime = meetingCalendarItemTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. addView below runs just when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.meeting_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingCalendarItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Assigned before the lookup so that the error path can name this id if the view is absent.
      id = R.id.meeting_calendar_item_time;
      TextView meetingCalendarItemTime = ViewBindings.findChildViewById(rootView, id);
      if (meetingCalendarItemTime == null) {
        break missingId;
      }

      // Casts the root to FrameLayout. A root of any other type throws ClassCastException here.
      return new MeetingCalendarItemBinding((FrameLayout) rootView, meetingCalendarItemTime);
    }
    // Resolves the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

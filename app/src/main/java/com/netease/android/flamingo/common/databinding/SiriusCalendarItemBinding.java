/*
 * Holds a typed reference to the single text view of the sirius__calendar_item layout, whose root
 * is a FrameLayout. inflate builds the tree and passes it to bind, which finds
 * meeting_calendar_item_time under the root and keeps both for callers. A missing text view makes
 * bind throw instead of returning a binding.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class SiriusCalendarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView meetingCalendarItemTime;

  private SiriusCalendarItemBinding(@NonNull FrameLayout rootView,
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
  public static SiriusCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; it gains the view only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sirius__calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusCalendarItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.meeting_calendar_item_time;
      TextView meetingCalendarItemTime = ViewBindings.findChildViewById(rootView, id);
      if (meetingCalendarItemTime == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout, else ClassCastException.
      return new SiriusCalendarItemBinding((FrameLayout) rootView, meetingCalendarItemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

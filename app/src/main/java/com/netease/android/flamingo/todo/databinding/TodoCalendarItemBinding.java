/*
 * View binding for a calendar item layout whose FrameLayout root holds one TextView. inflate
 * builds the layout, and bind checks that the text view exists, throwing NullPointerException with
 * its resource name when it does not.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.todo.R;

public final class TodoCalendarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView meetingCalendarItemTime;

  private TodoCalendarItemBinding(@NonNull FrameLayout rootView,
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
  public static TodoCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand only when asked, so passing true with a null parent
    // throws on addView.
    View root = inflater.inflate(R.layout.todo__calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoCalendarItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, the block is left only when that text view is missing; otherwise the
    // root is cast to FrameLayout and wrapped.
    missingId: {
      id = R.id.meeting_calendar_item_time;
      TextView meetingCalendarItemTime = ViewBindings.findChildViewById(rootView, id);
      if (meetingCalendarItemTime == null) {
        break missingId;
      }

      return new TodoCalendarItemBinding((FrameLayout) rootView, meetingCalendarItemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

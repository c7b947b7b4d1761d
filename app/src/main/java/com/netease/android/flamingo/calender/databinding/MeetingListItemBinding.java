/*
 * Binds meeting_list_item, a LinearLayout holding three TextViews and a TimeScaleBarLayout. The
 * inflate overloads create the tree and hand it to bind, which resolves each id in order. bind
 * returns an instance only when all four views are present and throws a NullPointerException
 * otherwise.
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
import com.netease.android.flamingo.calender.views.TimeScaleBarLayout;

public final class MeetingListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableTv;

  /**
   * Typed as the custom TimeScaleBarLayout, so the view carrying this id in the layout must be
   * that class or a subclass.
   */
  @NonNull
  public final TimeScaleBarLayout meetingItemTimeLayout;

  @NonNull
  public final TextView meetingItemTvName;

  @NonNull
  public final TextView meetingItemTvOptions;

  private MeetingListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView availableTv,
      @NonNull TimeScaleBarLayout meetingItemTimeLayout, @NonNull TextView meetingItemTvName,
      @NonNull TextView meetingItemTvOptions) {
    this.rootView = rootView;
    this.availableTv = availableTv;
    this.meetingItemTimeLayout = meetingItemTimeLayout;
    this.meetingItemTvName = meetingItemTvName;
    this.meetingItemTvOptions = meetingItemTvOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only supplies layout parameters, then adds the root to
   * parent when asked. A null parent together with true fails at addView.
   */
  @NonNull
  public static MeetingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing, the error names the
      // earliest one, available_tv first.
      id = R.id.available_tv;
      TextView availableTv = ViewBindings.findChildViewById(rootView, id);
      if (availableTv == null) {
        break missingId;
      }

      id = R.id.meeting_item_time_layout;
      // The result is cast to TimeScaleBarLayout at assignment, so a view of another class with
      // this id throws ClassCastException here.
      TimeScaleBarLayout meetingItemTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemTimeLayout == null) {
        break missingId;
      }

      id = R.id.meeting_item_tv_name;
      TextView meetingItemTvName = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemTvName == null) {
        break missingId;
      }

      id = R.id.meeting_item_tv_options;
      TextView meetingItemTvOptions = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemTvOptions == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout, and a different root
      // class fails here.
      return new MeetingListItemBinding((LinearLayout) rootView, availableTv,
          meetingItemTimeLayout, meetingItemTvName, meetingItemTvOptions);
    }
    // Runs only after a break, with id still holding the lookup that failed, so the message names
    // exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds meeting_location_layout, a LinearLayout root with a RecyclerView and a plain View. inflate
 * creates the tree and bind looks up both ids, throwing with the first missing name if either is
 * absent.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class MeetingLocationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView locationRecyclerView;

  /**
   * A plain View, so any view class carrying the meeting_shape_holder id satisfies the lookup.
   */
  @NonNull
  public final View meetingShapeHolder;

  private MeetingLocationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView locationRecyclerView, @NonNull View meetingShapeHolder) {
    this.rootView = rootView;
    this.locationRecyclerView = locationRecyclerView;
    this.meetingShapeHolder = meetingShapeHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingLocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters only; the root is added to it when attachToParent is true,
   * which requires a non-null parent.
   */
  @NonNull
  public static MeetingLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_location_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingLocationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // location_recyclerView is checked first, so if both views are missing, the error names it
      // and not meeting_shape_holder.
      id = R.id.location_recyclerView;
      RecyclerView locationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationRecyclerView == null) {
        break missingId;
      }

      id = R.id.meeting_shape_holder;
      View meetingShapeHolder = ViewBindings.findChildViewById(rootView, id);
      if (meetingShapeHolder == null) {
        break missingId;
      }

      return new MeetingLocationLayoutBinding((LinearLayout) rootView, locationRecyclerView,
          meetingShapeHolder);
    }
    // id still holds whichever of the two lookups returned null, and getResourceName expands it to
    // its full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

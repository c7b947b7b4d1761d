/*
 * Binds the layout R.layout.fragment_layout_available_room to typed view references. Both inflate
 * overloads end in bind, which looks up twenty child views by id and only then builds the holder.
 * A layout that lacks any of those ids therefore fails when it is inflated or bound, not when a
 * field is first used. The resulting object holds only final references and keeps no other state,
 * so callers read the public fields and getRoot() directly once a static factory returns.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.common.ui.views.MyFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The constructor is private, so instances come only from bind. Every field is non-null once an
 * instance exists, because bind returns only after all twenty lookups succeed.
 */
public final class FragmentLayoutAvailableRoomBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btBackCreate;

  @NonNull
  public final FrameLayout flDialog;

  @NonNull
  public final FrameLayout flDialogBlock;

  @NonNull
  public final TextView holderTv;

  @NonNull
  public final ImageView imgHolder;

  @NonNull
  public final LinearLayout llHolder;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final LinearLayout llMeetingFilter;

  @NonNull
  public final LinearLayout llMeetingLocation;

  @NonNull
  public final LinearLayout llMeetingTime;

  @NonNull
  public final ImageView meetingFilterRow;

  @NonNull
  public final TextView meetingFilterTv;

  @NonNull
  public final ImageView meetingLocationRow;

  @NonNull
  public final TextView meetingLocationTv;

  @NonNull
  public final RecyclerView meetingRecyclerView;

  @NonNull
  public final MyFooter meetingRefreshFooter;

  @NonNull
  public final SmartRefreshLayout meetingRefreshLayout;

  @NonNull
  public final ImageView meetingTimeRow;

  @NonNull
  public final TextView meetingTimeTv;

  @NonNull
  public final TextView tvTopLabel;

  /**
   * Only stores views that are already resolved. It does no lookups or checks of its own, so the
   * non-null guarantee rests entirely on bind.
   */
  private FragmentLayoutAvailableRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btBackCreate, @NonNull FrameLayout flDialog,
      @NonNull FrameLayout flDialogBlock, @NonNull TextView holderTv, @NonNull ImageView imgHolder,
      @NonNull LinearLayout llHolder, @NonNull LinearLayout llLayout,
      @NonNull LinearLayout llMeetingFilter, @NonNull LinearLayout llMeetingLocation,
      @NonNull LinearLayout llMeetingTime, @NonNull ImageView meetingFilterRow,
      @NonNull TextView meetingFilterTv, @NonNull ImageView meetingLocationRow,
      @NonNull TextView meetingLocationTv, @NonNull RecyclerView meetingRecyclerView,
      @NonNull MyFooter meetingRefreshFooter, @NonNull SmartRefreshLayout meetingRefreshLayout,
      @NonNull ImageView meetingTimeRow, @NonNull TextView meetingTimeTv,
      @NonNull TextView tvTopLabel) {
    this.rootView = rootView;
    this.btBackCreate = btBackCreate;
    this.flDialog = flDialog;
    this.flDialogBlock = flDialogBlock;
    this.holderTv = holderTv;
    this.imgHolder = imgHolder;
    this.llHolder = llHolder;
    this.llLayout = llLayout;
    this.llMeetingFilter = llMeetingFilter;
    this.llMeetingLocation = llMeetingLocation;
    this.llMeetingTime = llMeetingTime;
    this.meetingFilterRow = meetingFilterRow;
    this.meetingFilterTv = meetingFilterTv;
    this.meetingLocationRow = meetingLocationRow;
    this.meetingLocationTv = meetingLocationTv;
    this.meetingRecyclerView = meetingRecyclerView;
    this.meetingRefreshFooter = meetingRefreshFooter;
    this.meetingRefreshLayout = meetingRefreshLayout;
    this.meetingTimeRow = meetingTimeRow;
    this.meetingTimeTv = meetingTimeTv;
    this.tvTopLabel = tvTopLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container. Use the
   * three-argument form when the view is going into a known parent.
   */
  @NonNull
  public static FragmentLayoutAvailableRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutAvailableRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit the parent while
    // deferring attachment. Attaching here would make inflate return the parent instead of the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_layout_available_room, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutAvailableRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one exit. A break skips the constructor call and
    // falls through to the error path below, with id still holding the id that failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so each call reports only one
      // missing id. For example, if both fl_dialog and tv_top_label were absent, the message names
      // fl_dialog, which is the second lookup.
      id = R.id.bt_back_create;
      TextView btBackCreate = ViewBindings.findChildViewById(rootView, id);
      if (btBackCreate == null) {
        break missingId;
      }

      id = R.id.fl_dialog;
      FrameLayout flDialog = ViewBindings.findChildViewById(rootView, id);
      if (flDialog == null) {
        break missingId;
      }

      id = R.id.fl_dialog_block;
      FrameLayout flDialogBlock = ViewBindings.findChildViewById(rootView, id);
      if (flDialogBlock == null) {
        break missingId;
      }

      id = R.id.holderTv;
      TextView holderTv = ViewBindings.findChildViewById(rootView, id);
      if (holderTv == null) {
        break missingId;
      }

      id = R.id.img_holder;
      ImageView imgHolder = ViewBindings.findChildViewById(rootView, id);
      if (imgHolder == null) {
        break missingId;
      }

      id = R.id.llHolder;
      LinearLayout llHolder = ViewBindings.findChildViewById(rootView, id);
      if (llHolder == null) {
        break missingId;
      }

      id = R.id.llLayout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.llMeetingFilter;
      LinearLayout llMeetingFilter = ViewBindings.findChildViewById(rootView, id);
      if (llMeetingFilter == null) {
        break missingId;
      }

      id = R.id.llMeetingLocation;
      LinearLayout llMeetingLocation = ViewBindings.findChildViewById(rootView, id);
      if (llMeetingLocation == null) {
        break missingId;
      }

      id = R.id.llMeetingTime;
      LinearLayout llMeetingTime = ViewBindings.findChildViewById(rootView, id);
      if (llMeetingTime == null) {
        break missingId;
      }

      id = R.id.meetingFilterRow;
      ImageView meetingFilterRow = ViewBindings.findChildViewById(rootView, id);
      if (meetingFilterRow == null) {
        break missingId;
      }

      id = R.id.meetingFilterTv;
      TextView meetingFilterTv = ViewBindings.findChildViewById(rootView, id);
      if (meetingFilterTv == null) {
        break missingId;
      }

      id = R.id.meetingLocationRow;
      ImageView meetingLocationRow = ViewBindings.findChildViewById(rootView, id);
      if (meetingLocationRow == null) {
        break missingId;
      }

      id = R.id.meetingLocationTv;
      TextView meetingLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (meetingLocationTv == null) {
        break missingId;
      }

      id = R.id.meetingRecyclerView;
      RecyclerView meetingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (meetingRecyclerView == null) {
        break missingId;
      }

      id = R.id.meetingRefreshFooter;
      // The target type comes from the variable. A view of another class under this id throws
      // ClassCastException here instead of producing the missing-view error.
      MyFooter meetingRefreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (meetingRefreshFooter == null) {
        break missingId;
      }

      id = R.id.meetingRefreshLayout;
      SmartRefreshLayout meetingRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingRefreshLayout == null) {
        break missingId;
      }

      id = R.id.meetingTimeRow;
      ImageView meetingTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (meetingTimeRow == null) {
        break missingId;
      }

      id = R.id.meetingTimeTv;
      TextView meetingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (meetingTimeTv == null) {
        break missingId;
      }

      id = R.id.tv_top_label;
      TextView tvTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLabel == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose root is not a RelativeLayout throws
      // ClassCastException here, after all twenty children have been found.
      return new FragmentLayoutAvailableRoomBinding((RelativeLayout) rootView, btBackCreate,
          flDialog, flDialogBlock, holderTv, imgHolder, llHolder, llLayout, llMeetingFilter,
          llMeetingLocation, llMeetingTime, meetingFilterRow, meetingFilterTv, meetingLocationRow,
          meetingLocationTv, meetingRecyclerView, meetingRefreshFooter, meetingRefreshLayout,
          meetingTimeRow, meetingTimeTv, tvTopLabel);
    }
    // Reached only through a break, so id always holds the failed lookup. getResourceName turns
    // that number into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException with the resolved name appended. If only
    // tv_top_label is absent, for example, the message ends in id/tv_top_label after nineteen
    // lookups have passed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

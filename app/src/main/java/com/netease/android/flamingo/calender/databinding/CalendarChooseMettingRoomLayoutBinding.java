/*
 * Binds the calendar_choose_metting_room_layout resource to typed view references. inflate builds
 * the view tree from that layout and hands it to bind. bind looks up twenty child views by ID and
 * passes them, with the root, to the private constructor. A binding exists only once every one of
 * those views has been found, so callers can use all public fields without null checks. The object
 * keeps no state beyond these final references, and getRoot returns the same root that bind
 * received.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.netease.android.flamingo.resource.notice.NoticePrompt;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CalendarChooseMettingRoomLayoutBinding implements ViewBinding {
  /**
   * The root view given to bind, kept private and exposed through getRoot; its type is fixed by
   * the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoticePrompt availableTopTip;

  @NonNull
  public final TextView btnHolderBack;

  @NonNull
  public final TextView holderTv;

  @NonNull
  public final ImageView imgHolder;

  @NonNull
  public final LinearLayout llBlock;

  @NonNull
  public final LinearLayout llHolder;

  /**
   * Unlike the other ll-prefixed fields, this one is typed as RelativeLayout, matching the type
   * bind looks it up as.
   */
  @NonNull
  public final RelativeLayout llLayout;

  @NonNull
  public final LinearLayout llMeetingFilter;

  @NonNull
  public final LinearLayout llMeetingLocation;

  @NonNull
  public final LinearLayout llMeetingTime;

  @NonNull
  public final LinearLayout llTop;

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

  /**
   * Only bind calls this, after checking each argument for null, so the NonNull annotations hold
   * for every instance.
   */
  private CalendarChooseMettingRoomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull NoticePrompt availableTopTip, @NonNull TextView btnHolderBack,
      @NonNull TextView holderTv, @NonNull ImageView imgHolder, @NonNull LinearLayout llBlock,
      @NonNull LinearLayout llHolder, @NonNull RelativeLayout llLayout,
      @NonNull LinearLayout llMeetingFilter, @NonNull LinearLayout llMeetingLocation,
      @NonNull LinearLayout llMeetingTime, @NonNull LinearLayout llTop,
      @NonNull ImageView meetingFilterRow, @NonNull TextView meetingFilterTv,
      @NonNull ImageView meetingLocationRow, @NonNull TextView meetingLocationTv,
      @NonNull RecyclerView meetingRecyclerView, @NonNull MyFooter meetingRefreshFooter,
      @NonNull SmartRefreshLayout meetingRefreshLayout, @NonNull ImageView meetingTimeRow,
      @NonNull TextView meetingTimeTv) {
    this.rootView = rootView;
    this.availableTopTip = availableTopTip;
    this.btnHolderBack = btnHolderBack;
    this.holderTv = holderTv;
    this.imgHolder = imgHolder;
    this.llBlock = llBlock;
    this.llHolder = llHolder;
    this.llLayout = llLayout;
    this.llMeetingFilter = llMeetingFilter;
    this.llMeetingLocation = llMeetingLocation;
    this.llMeetingTime = llMeetingTime;
    this.llTop = llTop;
    this.meetingFilterRow = meetingFilterRow;
    this.meetingFilterTv = meetingFilterTv;
    this.meetingLocationRow = meetingLocationRow;
    this.meetingLocationTv = meetingLocationTv;
    this.meetingRecyclerView = meetingRecyclerView;
    this.meetingRefreshFooter = meetingRefreshFooter;
    this.meetingRefreshLayout = meetingRefreshLayout;
    this.meetingTimeRow = meetingTimeRow;
    this.meetingTimeTv = meetingTimeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot to a view hierarchy itself.
   */
  @NonNull
  public static CalendarChooseMettingRoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarChooseMettingRoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here (third argument false), and parent only supplies layout
    // params for the root. Attaching is done by hand below, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.calendar_choose_metting_room_layout, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarChooseMettingRoomLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the view currently being looked up, so after a break it names the first one
    // that was not found.
    int id;
    // The labeled block works as an early exit: each failed lookup breaks out to the error path
    // below. The return inside the block runs only when all twenty lookups succeed.
    missingId: {
      id = R.id.availableTopTip;
      // findChildViewById searches below rootView and returns null when no view has this ID. If a
      // view of another type sits under the ID, the assignment to the declared type throws
      // ClassCastException instead.
      NoticePrompt availableTopTip = ViewBindings.findChildViewById(rootView, id);
      if (availableTopTip == null) {
        break missingId;
      }

      id = R.id.btnHolderBack;
      TextView btnHolderBack = ViewBindings.findChildViewById(rootView, id);
      if (btnHolderBack == null) {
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

      id = R.id.llBlock;
      LinearLayout llBlock = ViewBindings.findChildViewById(rootView, id);
      if (llBlock == null) {
        break missingId;
      }

      id = R.id.llHolder;
      LinearLayout llHolder = ViewBindings.findChildViewById(rootView, id);
      if (llHolder == null) {
        break missingId;
      }

      id = R.id.llLayout;
      RelativeLayout llLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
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

      // The root is cast to RelativeLayout, so a view tree whose root is another type throws
      // ClassCastException here even though all children were found.
      return new CalendarChooseMettingRoomLayoutBinding((RelativeLayout) rootView, availableTopTip,
          btnHolderBack, holderTv, imgHolder, llBlock, llHolder, llLayout, llMeetingFilter,
          llMeetingLocation, llMeetingTime, llTop, meetingFilterRow, meetingFilterTv,
          meetingLocationRow, meetingLocationTv, meetingRecyclerView, meetingRefreshFooter,
          meetingRefreshLayout, meetingTimeRow, meetingTimeTv);
    }
    // Reached only by a break. getResourceName turns the last assigned id into its full resource
    // name. For example, if holderTv is absent, the block breaks with id = R.id.holderTv and the
    // message ends with a name of the form package:id/holderTv.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers guarding against layout mismatches must catch
    // that type; lookups after the missing one are never attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

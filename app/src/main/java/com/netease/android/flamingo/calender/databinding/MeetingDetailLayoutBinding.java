/*
 * Gives typed access to nine child views of the meeting_detail_layout resource, whose root is a
 * LinearLayout. Both inflate methods build the view tree and then pass it to bind, and callers
 * holding an existing tree can call bind directly. bind looks up each required id in a fixed order
 * and builds the object only when all of them are found; otherwise it throws and names the first
 * id that was missing. All references are final, so an instance stays tied to the tree it was
 * bound to.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class MeetingDetailLayoutBinding implements ViewBinding {
  /**
   * Kept as the concrete LinearLayout so getRoot can return that narrower type; it is set from the
   * cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMeetingDetailHolder;

  @NonNull
  public final LinearLayout llMeetingDetailHolder;

  @NonNull
  public final LinearLayout llRvBlock;

  @NonNull
  public final RecyclerView meetingDetailRv;

  @NonNull
  public final ImageView meetingNavigation;

  @NonNull
  public final TextView tvMeetingDetailConfirm;

  @NonNull
  public final TextView tvMeetingDetailHolder;

  @NonNull
  public final TextView tvMeetingDevices;

  @NonNull
  public final TextView tvMeetingTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private MeetingDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMeetingDetailHolder, @NonNull LinearLayout llMeetingDetailHolder,
      @NonNull LinearLayout llRvBlock, @NonNull RecyclerView meetingDetailRv,
      @NonNull ImageView meetingNavigation, @NonNull TextView tvMeetingDetailConfirm,
      @NonNull TextView tvMeetingDetailHolder, @NonNull TextView tvMeetingDevices,
      @NonNull TextView tvMeetingTitle) {
    this.rootView = rootView;
    this.imgMeetingDetailHolder = imgMeetingDetailHolder;
    this.llMeetingDetailHolder = llMeetingDetailHolder;
    this.llRvBlock = llRvBlock;
    this.meetingDetailRv = meetingDetailRv;
    this.meetingNavigation = meetingNavigation;
    this.tvMeetingDetailConfirm = tvMeetingDetailConfirm;
    this.tvMeetingDetailHolder = tvMeetingDetailHolder;
    this.tvMeetingDevices = tvMeetingDevices;
    this.tvMeetingTitle = tvMeetingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToParent as false, so parent only supplies layout parameters,
   * and attaching is done separately with addView. When attachToParent is true, parent must not be
   * null, because addView is called on it directly.
   */
  @NonNull
  public static MeetingDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDetailLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.img_meeting_detail_holder;
      // The generic lookup casts to the declared type, so a view with this id but a different
      // class throws ClassCastException rather than yielding null.
      ImageView imgMeetingDetailHolder = ViewBindings.findChildViewById(rootView, id);
      if (imgMeetingDetailHolder == null) {
        break missingId;
      }

      id = R.id.llMeetingDetailHolder;
      LinearLayout llMeetingDetailHolder = ViewBindings.findChildViewById(rootView, id);
      if (llMeetingDetailHolder == null) {
        break missingId;
      }

      id = R.id.llRvBlock;
      LinearLayout llRvBlock = ViewBindings.findChildViewById(rootView, id);
      if (llRvBlock == null) {
        break missingId;
      }

      id = R.id.meetingDetailRv;
      RecyclerView meetingDetailRv = ViewBindings.findChildViewById(rootView, id);
      if (meetingDetailRv == null) {
        break missingId;
      }

      id = R.id.meetingNavigation;
      ImageView meetingNavigation = ViewBindings.findChildViewById(rootView, id);
      if (meetingNavigation == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailConfirm;
      TextView tvMeetingDetailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingDetailConfirm == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailHolder;
      TextView tvMeetingDetailHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingDetailHolder == null) {
        break missingId;
      }

      id = R.id.tvMeetingDevices;
      TextView tvMeetingDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingDevices == null) {
        break missingId;
      }

      id = R.id.tvMeetingTitle;
      TextView tvMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTitle == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException.
      return new MeetingDetailLayoutBinding((LinearLayout) rootView, imgMeetingDetailHolder,
          llMeetingDetailHolder, llRvBlock, meetingDetailRv, meetingNavigation,
          tvMeetingDetailConfirm, tvMeetingDetailHolder, tvMeetingDevices, tvMeetingTitle);
    }
    // Reached only through a break. For example, if llRvBlock is absent, id equals R.id.llRvBlock
    // and the message ends with its full name in package:id/llRvBlock form; views after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the four child views of meeting_detail_list_item under a LinearLayout root. inflate
 * creates the tree and bind checks each required id in order. bind either returns a fully
 * populated instance or throws on the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class MeetingDetailListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View meetingDetailItemBoxBg;

  @NonNull
  public final ImageView tvMeetingDetailItemBoxMark;

  @NonNull
  public final TextView tvMeetingDetailItemStatus;

  @NonNull
  public final TextView tvMeetingDetailItemTime;

  private MeetingDetailListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View meetingDetailItemBoxBg, @NonNull ImageView tvMeetingDetailItemBoxMark,
      @NonNull TextView tvMeetingDetailItemStatus, @NonNull TextView tvMeetingDetailItemTime) {
    this.rootView = rootView;
    this.meetingDetailItemBoxBg = meetingDetailItemBoxBg;
    this.tvMeetingDetailItemBoxMark = tvMeetingDetailItemBoxMark;
    this.tvMeetingDetailItemStatus = tvMeetingDetailItemStatus;
    this.tvMeetingDetailItemTime = tvMeetingDetailItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated with parent only for layout parameters. It is added to the parent only
   * when attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static MeetingDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_detail_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDetailListItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the constructor and reaches the exception code, while id
    // keeps the last id that was tried.
    missingId: {
      id = R.id.meeting_detail_item_box_bg;
      // Typed as a plain View, so any class of view with this id is accepted; the later lookups
      // require ImageView or TextView.
      View meetingDetailItemBoxBg = ViewBindings.findChildViewById(rootView, id);
      if (meetingDetailItemBoxBg == null) {
        break missingId;
      }

      id = R.id.tv_meeting_detail_item_box_mark;
      ImageView tvMeetingDetailItemBoxMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingDetailItemBoxMark == null) {
        break missingId;
      }

      id = R.id.tv_meeting_detail_item_status;
      TextView tvMeetingDetailItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingDetailItemStatus == null) {
        break missingId;
      }

      id = R.id.tv_meeting_detail_item_time;
      TextView tvMeetingDetailItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingDetailItemTime == null) {
        break missingId;
      }

      // Every argument here has passed its null check, which is why the constructor's parameters
      // can be NonNull.
      return new MeetingDetailListItemBinding((LinearLayout) rootView, meetingDetailItemBoxBg,
          tvMeetingDetailItemBoxMark, tvMeetingDetailItemStatus, tvMeetingDetailItemTime);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing tv_meeting_detail_item_time gives "Missing required view with ID: "
    // followed by package:id/tv_meeting_detail_item_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

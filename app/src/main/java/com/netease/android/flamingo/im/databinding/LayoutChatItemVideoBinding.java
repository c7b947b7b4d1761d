/*
 * Binds the layout_chat_item_video layout to typed fields for its four required children and its
 * FrameLayout root. Either inflate overload hands the new root to bind. bind checks the children
 * in a fixed order and stops at the first one it cannot find, throwing with that child's resource
 * name. Because of this, a returned binding never has a null field, and the root is stored both as
 * rootView and as vgItemContentVideo.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.CirclePercentView;
import com.netease.android.flamingo.im.R;

public final class LayoutChatItemVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as FrameLayout; bind's lookup assigns whatever view carries this ID, so a different view
   * type there fails with a cast error.
   */
  @NonNull
  public final FrameLayout flItemProgressVideo;

  @NonNull
  public final ImageView ivItemContentVideo;

  @NonNull
  public final ImageView ivItemVideoStart;

  @NonNull
  public final CirclePercentView vItemProgressVideo;

  /**
   * The same object as rootView, filled from one cast in bind.
   */
  @NonNull
  public final FrameLayout vgItemContentVideo;

  private LayoutChatItemVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItemProgressVideo, @NonNull ImageView ivItemContentVideo,
      @NonNull ImageView ivItemVideoStart, @NonNull CirclePercentView vItemProgressVideo,
      @NonNull FrameLayout vgItemContentVideo) {
    this.rootView = rootView;
    this.flItemProgressVideo = flItemProgressVideo;
    this.ivItemContentVideo = ivItemContentVideo;
    this.ivItemVideoStart = ivItemVideoStart;
    this.vItemProgressVideo = vItemProgressVideo;
    this.vgItemContentVideo = vgItemContentVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chat_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which ID is reported: if iv_item_content_video and
    // v_item_progress_video are both absent, id holds iv_item_content_video at the break, so only
    // that one appears in the message.
    missingId: {
      id = R.id.fl_item_progress_video;
      FrameLayout flItemProgressVideo = ViewBindings.findChildViewById(rootView, id);
      if (flItemProgressVideo == null) {
        break missingId;
      }

      id = R.id.iv_item_content_video;
      ImageView ivItemContentVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivItemContentVideo == null) {
        break missingId;
      }

      id = R.id.iv_item_video_start;
      ImageView ivItemVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (ivItemVideoStart == null) {
        break missingId;
      }

      id = R.id.v_item_progress_video;
      CirclePercentView vItemProgressVideo = ViewBindings.findChildViewById(rootView, id);
      if (vItemProgressVideo == null) {
        break missingId;
      }

      // Not found by ID; the root itself is cast, so a root of another type throws
      // ClassCastException here.
      FrameLayout vgItemContentVideo = (FrameLayout) rootView;

      return new LayoutChatItemVideoBinding((FrameLayout) rootView, flItemProgressVideo,
          ivItemContentVideo, ivItemVideoStart, vItemProgressVideo, vgItemContentVideo);
    }
    // Reached only through a break; the resource name of the last ID tried becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

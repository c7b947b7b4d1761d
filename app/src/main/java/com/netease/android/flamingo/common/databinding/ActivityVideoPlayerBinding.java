/*
 * Binds the activity_video_player layout, a FrameLayout root holding a TextureVideoView and a
 * UniversalMediaController. The root is also exposed again as videoLayout. bind searches for the
 * two child ids in order and throws with the first one not found. inflate feeds bind a freshly
 * inflated tree.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;
import com.netease.android.flamingo.common.tbs.video.TextureVideoView;
import com.netease.android.flamingo.common.tbs.video.UniversalMediaController;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UniversalMediaController mediaController;

  /**
   * Same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final TextureVideoView videoView;

  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull UniversalMediaController mediaController, @NonNull FrameLayout videoLayout,
      @NonNull TextureVideoView videoView) {
    this.rootView = rootView;
    this.mediaController = mediaController;
    this.videoLayout = videoLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent inflate, delegating with attachToParent false.
   */
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root. attachToParent true adds it by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.media_controller;
      UniversalMediaController mediaController = ViewBindings.findChildViewById(rootView, id);
      if (mediaController == null) {
        break missingId;
      }

      // Cannot be missing: it is the root itself, and only the cast can fail here.
      FrameLayout videoLayout = (FrameLayout) rootView;

      id = R.id.videoView;
      TextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as videoLayout.
      return new ActivityVideoPlayerBinding((FrameLayout) rootView, mediaController, videoLayout,
          videoView);
    }
    // Only reached after a break, when id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

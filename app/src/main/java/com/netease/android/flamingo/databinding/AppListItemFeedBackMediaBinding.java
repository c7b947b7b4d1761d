/*
 * Connects a feedback media list item layout to typed fields. inflate builds
 * R.layout.app__list_item_feed_back_media and passes its root to bind. bind resolves nine children
 * under a FrameLayout root: an add-media container, a close button, the image, separate loading
 * and load-error containers with a progress image, a RoundRelativeLayout media view, and picture
 * count and video mark texts. All nine must be present. The first missing id, in field order, is
 * reported in a NullPointerException, and no binding is created.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;
import com.netease.android.flamingo.calender.views.RoundRelativeLayout;

public final class AppListItemFeedBackMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addMedia;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView image;

  /**
   * A FrameLayout distinct from loadingLayout, so the error and loading containers can be shown or
   * hidden independently.
   */
  @NonNull
  public final FrameLayout loadErrorLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ImageView loadingProgress;

  /**
   * A RoundRelativeLayout from the calendar views package; the binding only holds the reference to
   * it.
   */
  @NonNull
  public final RoundRelativeLayout mediaView;

  @NonNull
  public final TextView pictureCount;

  @NonNull
  public final TextView videoMark;

  private AppListItemFeedBackMediaBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addMedia, @NonNull ImageView close, @NonNull ImageView image,
      @NonNull FrameLayout loadErrorLayout, @NonNull FrameLayout loadingLayout,
      @NonNull ImageView loadingProgress, @NonNull RoundRelativeLayout mediaView,
      @NonNull TextView pictureCount, @NonNull TextView videoMark) {
    this.rootView = rootView;
    this.addMedia = addMedia;
    this.close = close;
    this.image = image;
    this.loadErrorLayout = loadErrorLayout;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.mediaView = mediaView;
    this.pictureCount = pictureCount;
    this.videoMark = videoMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppListItemFeedBackMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppListItemFeedBackMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it build layout params without attaching. addView runs
    // only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.app__list_item_feed_back_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppListItemFeedBackMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the child that
    // returned null.
    missingId: {
      id = R.id.addMedia;
      LinearLayout addMedia = ViewBindings.findChildViewById(rootView, id);
      if (addMedia == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loadErrorLayout;
      FrameLayout loadErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadErrorLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ImageView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.mediaView;
      RoundRelativeLayout mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.pictureCount;
      TextView pictureCount = ViewBindings.findChildViewById(rootView, id);
      if (pictureCount == null) {
        break missingId;
      }

      // Example: if every earlier view exists but videoMark is missing, id stays R.id.videoMark
      // and the exception names that resource.
      id = R.id.videoMark;
      TextView videoMark = ViewBindings.findChildViewById(rootView, id);
      if (videoMark == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new AppListItemFeedBackMediaBinding((FrameLayout) rootView, addMedia, close, image,
          loadErrorLayout, loadingLayout, loadingProgress, mediaView, pictureCount, videoMark);
    }
    // Reached only by a break. getResourceName turns the failed id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

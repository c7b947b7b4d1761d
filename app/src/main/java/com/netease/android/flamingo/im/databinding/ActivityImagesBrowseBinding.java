/*
 * Holds typed references to the views of the activity_images_browse layout: inflate creates the
 * view tree and passes its root to bind, which looks up each required child by id and builds the
 * holder through the private constructor. The root also serves as the container field. The
 * included title is wrapped in its own CommonImgPreviewTitleBinding. Any missing child makes bind
 * throw instead of returning a partial object.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.netease.android.flamingo.common.databinding.CommonImgPreviewTitleBinding;
import com.netease.android.flamingo.im.R;

public final class ActivityImagesBrowseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CommonImgPreviewTitleBinding imgPreviewTitle;

  @NonNull
  public final TextView tvImgBrowse;

  @NonNull
  public final ViewPager viewPagerImage;

  private ActivityImagesBrowseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CommonImgPreviewTitleBinding imgPreviewTitle,
      @NonNull TextView tvImgBrowse, @NonNull ViewPager viewPagerImage) {
    this.rootView = rootView;
    this.container = container;
    this.imgPreviewTitle = imgPreviewTitle;
    this.tvImgBrowse = tvImgBrowse;
    this.viewPagerImage = viewPagerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagesBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for that parent, while false stops the
    // inflater from attaching it. Attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_images_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagesBrowseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The layout root is itself the container, so it is cast rather than searched for, since
      // findChildViewById only looks below rootView. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.img_preview_title;
      View imgPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewTitle == null) {
        break missingId;
      }
      CommonImgPreviewTitleBinding binding_imgPreviewTitle = CommonImgPreviewTitleBinding.bind(imgPreviewTitle);

      id = R.id.tv_img_browse;
      TextView tvImgBrowse = ViewBindings.findChildViewById(rootView, id);
      if (tvImgBrowse == null) {
        break missingId;
      }

      id = R.id.view_pager_image;
      ViewPager viewPagerImage = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImage == null) {
        break missingId;
      }

      return new ActivityImagesBrowseBinding((ConstraintLayout) rootView, container,
          binding_imgPreviewTitle, tvImgBrowse, viewPagerImage);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order. For example, a missing tv_img_browse yields a full resource name ending in
    // id/tv_img_browse.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

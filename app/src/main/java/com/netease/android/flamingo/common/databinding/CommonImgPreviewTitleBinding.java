/*
 * Binds the image-preview title bar, a RelativeLayout root with two ImageViews whose ids name back
 * and more actions. Inflate loads the layout and bind resolves both icons by id, failing with the
 * resource name if either is absent, and the holder exposes them as final fields alongside the
 * root from getRoot.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CommonImgPreviewTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackBrowse;

  @NonNull
  public final ImageView ivMoreBrowse;

  private CommonImgPreviewTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackBrowse, @NonNull ImageView ivMoreBrowse) {
    this.rootView = rootView;
    this.ivBackBrowse = ivBackBrowse;
    this.ivMoreBrowse = ivMoreBrowse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonImgPreviewTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.iv_back_browse;
      ImageView ivBackBrowse = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBrowse == null) {
        break missingId;
      }

      id = R.id.iv_more_browse;
      ImageView ivMoreBrowse = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreBrowse == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a different root type fails at this cast after both
      // children are found.
      return new CommonImgPreviewTitleBinding((RelativeLayout) rootView, ivBackBrowse,
          ivMoreBrowse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommonImgPreviewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the result is unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonImgPreviewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the parent only shapes layout params during inflation;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.common__img_preview_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the activity_tbs_file_view_layout layout to final fields. The layout has a LinearLayout
 * root, a title bar with navigation and right icons and a title, a status bar Space, and a frame
 * for the reading view. An included file preview gets its own nested binding. inflate produces the
 * tree and passes its root to bind, which finds each child by id in a fixed order. bind then
 * builds the binding, or it throws with the resource name of the first id it could not find.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class ActivityTbsFileViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding made by CommonActivityFilePreviewBinding.bind from the view found under
   * R.id.file_preview.
   */
  @NonNull
  public final CommonActivityFilePreviewBinding filePreview;

  /**
   * Same object as rootView: bind takes it from the root by cast, never searches for it, and so
   * can never report it missing.
   */
  @NonNull
  public final LinearLayout flRootview;

  @NonNull
  public final ImageView navigation;

  /**
   * Container for the reading view; it is found like the other children and holds nothing when
   * bound.
   */
  @NonNull
  public final FrameLayout readViewContainer;

  @NonNull
  public final ImageView rightView;

  @NonNull
  public final Space statusBar;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  private ActivityTbsFileViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActivityFilePreviewBinding filePreview, @NonNull LinearLayout flRootview,
      @NonNull ImageView navigation, @NonNull FrameLayout readViewContainer,
      @NonNull ImageView rightView, @NonNull Space statusBar, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.filePreview = filePreview;
    this.flRootview = flRootview;
    this.navigation = navigation;
    this.readViewContainer = readViewContainer;
    this.rightView = rightView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflate that goes through the three-argument form with attachToParent false.
   */
  @NonNull
  public static ActivityTbsFileViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTbsFileViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached so that bind sees the layout root. A true attachToParent adds
    // the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tbs_file_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTbsFileViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.file_preview;
      // Looked up as a plain View first, so a missing include is reported under file_preview
      // before any nested binding is attempted.
      View filePreview = ViewBindings.findChildViewById(rootView, id);
      if (filePreview == null) {
        break missingId;
      }
      CommonActivityFilePreviewBinding binding_filePreview = CommonActivityFilePreviewBinding.bind(filePreview);

      // The root is reused here instead of found by id, so this step cannot fail except by the
      // cast.
      LinearLayout flRootview = (LinearLayout) rootView;

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.read_view_container;
      FrameLayout readViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (readViewContainer == null) {
        break missingId;
      }

      id = R.id.rightView;
      ImageView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and flRootview receive the same LinearLayout.
      return new ActivityTbsFileViewLayoutBinding((LinearLayout) rootView, binding_filePreview,
          flRootview, navigation, readViewContainer, rightView, statusBar, titleBar, tvTitle);
    }
    // id still holds the last id assigned before the break, which is the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the image viewer layout, which holds a FrameLayout root, a PinchImageView and a
 * navigation ImageView. Both inflate overloads inflate the layout and then pass the root to bind,
 * which resolves each required child by ID and throws if one is missing.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;
import com.netease.android.flamingo.common.tbs.PinchImageView;

public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PinchImageView ivPinch;

  @NonNull
  public final ImageView navigation;

  private ActivityImageViewerBinding(@NonNull FrameLayout rootView,
      @NonNull PinchImageView ivPinch, @NonNull ImageView navigation) {
    this.rootView = rootView;
    this.ivPinch = ivPinch;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot set to false and added by hand afterwards, so the
    // View passed to bind is always the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because this addView call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so when a lookup fails and breaks out, id holds the
    // first missing view, in the order iv_pinch then navigation.
    missingId: {
      id = R.id.iv_pinch;
      PinchImageView ivPinch = ViewBindings.findChildViewById(rootView, id);
      if (ivPinch == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a FrameLayout.
      return new ActivityImageViewerBinding((FrameLayout) rootView, ivPinch, navigation);
    }
    // Turns the failing ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

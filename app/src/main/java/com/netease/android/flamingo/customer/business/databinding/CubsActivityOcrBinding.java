/*
 * Gives typed access to the eleven child views of the cubs__activity_ocr layout under a
 * ConstraintLayout root, among them a CameraX PreviewView, three ImageButtons, two
 * CheckedTextViews and a RecyclerView. Both inflate overloads build the layout and hand its root
 * to bind. bind resolves every child in a fixed order and constructs the object only once all of
 * them are found. The fields are final and are set once by the private constructor, so a binding
 * never changes which views it points to.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CubsActivityOcrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton albumImageButton;

  @NonNull
  public final View bottomMask;

  @NonNull
  public final Space cardArea;

  @NonNull
  public final ImageButton lightImageButton;

  @NonNull
  public final CheckedTextView multiMode;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final CheckedTextView singleMode;

  @NonNull
  public final TextView submit;

  @NonNull
  public final ImageButton takePictureButton;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the eleven arguments is
   * null here.
   */
  private CubsActivityOcrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton albumImageButton, @NonNull View bottomMask, @NonNull Space cardArea,
      @NonNull ImageButton lightImageButton, @NonNull CheckedTextView multiMode,
      @NonNull ImageView navigation, @NonNull RecyclerView rvImage,
      @NonNull CheckedTextView singleMode, @NonNull TextView submit,
      @NonNull ImageButton takePictureButton, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.albumImageButton = albumImageButton;
    this.bottomMask = bottomMask;
    this.cardArea = cardArea;
    this.lightImageButton = lightImageButton;
    this.multiMode = multiMode;
    this.navigation = navigation;
    this.rvImage = rvImage;
    this.singleMode = singleMode;
    this.submit = submit;
    this.takePictureButton = takePictureButton;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubsActivityOcrBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent; the root stays detached and has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubsActivityOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; a non-null parent only shapes the
    // root's layout params, and attaching happens below with addView.
    View root = inflater.inflate(R.layout.cubs__activity_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubsActivityOcrBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // Lookups run in field order, and the first null leaves the block with id still holding that
    // view's resource ID, so later views are never searched. For example, if both navigation and
    // rv_image are missing, the message names navigation, because it is checked first.
    missingId: {
      id = R.id.album_image_button;
      ImageButton albumImageButton = ViewBindings.findChildViewById(rootView, id);
      if (albumImageButton == null) {
        break missingId;
      }

      id = R.id.bottom_mask;
      View bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.card_area;
      Space cardArea = ViewBindings.findChildViewById(rootView, id);
      if (cardArea == null) {
        break missingId;
      }

      id = R.id.light_image_button;
      ImageButton lightImageButton = ViewBindings.findChildViewById(rootView, id);
      if (lightImageButton == null) {
        break missingId;
      }

      id = R.id.multi_mode;
      CheckedTextView multiMode = ViewBindings.findChildViewById(rootView, id);
      if (multiMode == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.single_mode;
      CheckedTextView singleMode = ViewBindings.findChildViewById(rootView, id);
      if (singleMode == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.take_picture_button;
      ImageButton takePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (takePictureButton == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after all eleven children were found.
      return new CubsActivityOcrBinding((ConstraintLayout) rootView, albumImageButton, bottomMask,
          cardArea, lightImageButton, multiMode, navigation, rvImage, singleMode, submit,
          takePictureButton, viewFinder);
    }
    // Reached only through a break; getResourceName turns the integer ID into its
    // package:type/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the bottom-sheet dialog layout: a LinearLayout root with a title TextView, a Space for the
 * title bounds, left and right FrameLayout button containers and a right-side TextView. Inflate
 * loads the layout and hands it to bind, which checks each required child in turn before building
 * the holder. The root is reachable twice, through getRoot and through the public rootView field,
 * and bind gives both the same LinearLayout object.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CommonDialogBottomSheetForFragmentBinding implements ViewBinding {
  /**
   * Backs getRoot; it holds the same object as the public rootView field, since bind passes the
   * one cast root into both constructor slots.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final FrameLayout leftButtonContainer;

  @NonNull
  public final FrameLayout rightButtonContainer;

  @NonNull
  public final TextView rightTextView;

  /**
   * Same LinearLayout as getRoot returns, exposed as a plain field; it is not looked up by id but
   * taken from the root cast in bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space titleBounds;

  private CommonDialogBottomSheetForFragmentBinding(@NonNull LinearLayout rootView_,
      @NonNull FrameLayout leftButtonContainer, @NonNull FrameLayout rightButtonContainer,
      @NonNull TextView rightTextView, @NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull Space titleBounds) {
    this.rootView_ = rootView_;
    this.leftButtonContainer = leftButtonContainer;
    this.rightButtonContainer = rightButtonContainer;
    this.rightTextView = rightTextView;
    this.rootView = rootView;
    this.title = title;
    this.titleBounds = titleBounds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CommonDialogBottomSheetForFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.leftButtonContainer;
      FrameLayout leftButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonContainer == null) {
        break missingId;
      }

      id = R.id.rightButtonContainer;
      FrameLayout rightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonContainer == null) {
        break missingId;
      }

      id = R.id.rightTextView;
      TextView rightTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightTextView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the lookups only search beneath the
      // root; this cast runs before the title lookup, so a root that is not a LinearLayout fails
      // here with ClassCastException.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBounds;
      Space titleBounds = ViewBindings.findChildViewById(rootView, id);
      if (titleBounds == null) {
        break missingId;
      }

      return new CommonDialogBottomSheetForFragmentBinding((LinearLayout) rootView,
          leftButtonContainer, rightButtonContainer, rightTextView, rootView_, title, titleBounds);
    }
    // getResourceName turns the failing int id back into its package:type/entry name so the
    // exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommonDialogBottomSheetForFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBottomSheetForFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.common__dialog_bottom_sheet_for_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

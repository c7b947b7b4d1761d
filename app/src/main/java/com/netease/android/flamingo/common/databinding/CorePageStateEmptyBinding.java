/*
 * Binds the empty-state page layout, whose root is a LinearLayout holding an action text, a
 * custom-view FrameLayout, an image and a message, and exposes each of those children as a final
 * field. The inflate overloads inflate the layout and hand the new root to bind; callers that
 * already hold an inflated view call bind directly. Every instance comes out of bind, so all four
 * child fields are filled.
 */
package com.netease.android.flamingo.common.databinding;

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

import com.netease.android.flamingo.common.R;

public final class CorePageStateEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageStatusActionText;

  @NonNull
  public final FrameLayout pageStatusCustomViewContainer;

  @NonNull
  public final ImageView pageStatusImage;

  @NonNull
  public final TextView pageStatusMessage;

  private CorePageStateEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pageStatusActionText, @NonNull FrameLayout pageStatusCustomViewContainer,
      @NonNull ImageView pageStatusImage, @NonNull TextView pageStatusMessage) {
    this.rootView = rootView;
    this.pageStatusActionText = pageStatusActionText;
    this.pageStatusCustomViewContainer = pageStatusCustomViewContainer;
    this.pageStatusImage = pageStatusImage;
    this.pageStatusMessage = pageStatusMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the four ids below rootView in a fixed order and stops at the first one not found.
   * Because id still holds that id, the exception names it. For example, if the action text is
   * present but the container is absent, the message names page_status_custom_view_container, and
   * the image and message ids are never checked.
   */
  @NonNull
  public static CorePageStateEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_status_action_text;
      TextView pageStatusActionText = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusActionText == null) {
        break missingId;
      }

      id = R.id.page_status_custom_view_container;
      FrameLayout pageStatusCustomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusCustomViewContainer == null) {
        break missingId;
      }

      id = R.id.page_status_image;
      ImageView pageStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusImage == null) {
        break missingId;
      }

      id = R.id.page_status_message;
      TextView pageStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusMessage == null) {
        break missingId;
      }

      // This cast throws ClassCastException when rootView is not a LinearLayout, even if all four
      // children were found.
      return new CorePageStateEmptyBinding((LinearLayout) rootView, pageStatusActionText,
          pageStatusCustomViewContainer, pageStatusImage, pageStatusMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CorePageStateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorePageStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from parent
    // without adding the view. The addView call below does the attaching, and it throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.core__page_state_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

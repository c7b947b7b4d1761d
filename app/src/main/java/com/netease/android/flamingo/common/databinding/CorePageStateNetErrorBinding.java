/*
 * Binds the network-error page layout, a LinearLayout containing an action text, a custom-view
 * FrameLayout, an image and a message. inflate produces the view tree and passes it to bind, and
 * bind either returns a binding with every child set or throws. Each field refers to a view inside
 * the tree rooted at getRoot, so all fields share that tree's lifetime.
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

public final class CorePageStateNetErrorBinding implements ViewBinding {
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

  private CorePageStateNetErrorBinding(@NonNull LinearLayout rootView,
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
   * The lookups run in a fixed sequence, and a break skips every later lookup. The exception
   * therefore reports only the first absent id, even when several are missing. For example, if
   * both the image and the message are absent, only page_status_image is named.
   */
  @NonNull
  public static CorePageStateNetErrorBinding bind(@NonNull View rootView) {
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

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // four lookups have succeeded.
      return new CorePageStateNetErrorBinding((LinearLayout) rootView, pageStatusActionText,
          pageStatusCustomViewContainer, pageStatusImage, pageStatusMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CorePageStateNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without any parent. The resulting root has no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorePageStateNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.core__page_state_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the error page layout, with a LinearLayout root, and exposes its action view, custom-view
 * container, image and message as final fields. It differs from the other page-state bindings only
 * in that the action view is typed as DrawableCenterTextView. inflate builds the view tree and
 * always ends in bind, which fails fast with a NullPointerException that names the first child it
 * cannot find.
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

import com.netease.android.core.views.DrawableCenterTextView;
import com.netease.android.flamingo.common.R;

public final class CorePageStateErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableCenterTextView pageStatusActionText;

  @NonNull
  public final FrameLayout pageStatusCustomViewContainer;

  @NonNull
  public final ImageView pageStatusImage;

  @NonNull
  public final TextView pageStatusMessage;

  private CorePageStateErrorBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableCenterTextView pageStatusActionText,
      @NonNull FrameLayout pageStatusCustomViewContainer, @NonNull ImageView pageStatusImage,
      @NonNull TextView pageStatusMessage) {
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
   * Checks ids strictly in the order action text, container, image, message. id is reassigned
   * before each lookup, so after a break it identifies exactly the view that was missing.
   */
  @NonNull
  public static CorePageStateErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_status_action_text;
      // findChildViewById is generic, so assigning its result here casts it to
      // DrawableCenterTextView. A view with this id that is a plain TextView makes bind throw
      // ClassCastException instead of reporting a missing id.
      DrawableCenterTextView pageStatusActionText = ViewBindings.findChildViewById(rootView, id);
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

      return new CorePageStateErrorBinding((LinearLayout) rootView, pageStatusActionText,
          pageStatusCustomViewContainer, pageStatusImage, pageStatusMessage);
    }
    // getResourceName returns the full package:type/entry form of the id, which is the text
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CorePageStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached, so
    // the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorePageStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand when attachToParent is set. A null
    // parent combined with attachToParent true ends in NullPointerException at addView.
    View root = inflater.inflate(R.layout.core__page_state_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

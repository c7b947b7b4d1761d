/*
 * Binds the left-title bar layout: a LinearLayout root with a navigation image, a title text, a
 * thread-number text, a right image with its FrameLayout container, a status-bar Space and a
 * bottom-line view. It is used either on its own through inflate, or nested, with
 * CommonSiriusActivityBaseLeftTitleBinding passing its found titleBar view to bind. bind checks
 * the children in declaration order, takes the root by cast, and throws naming the first missing
 * ID.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CommonSiriusTitleBarLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final ImageView rightView;

  /**
   * rightView and rightViewContainer are looked up separately from the root; the binding does not
   * record whether one sits inside the other.
   */
  @NonNull
  public final FrameLayout rightViewContainer;

  @NonNull
  public final Space statusBar;

  /**
   * This is the root view itself, the same object that getRoot() returns, not a descendant found
   * by ID.
   */
  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvThreadNumber;

  @NonNull
  public final TextView tvTitle;

  private CommonSiriusTitleBarLeftBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView navigation, @NonNull ImageView rightView,
      @NonNull FrameLayout rightViewContainer, @NonNull Space statusBar,
      @NonNull LinearLayout titleBar, @NonNull TextView tvThreadNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.navigation = navigation;
    this.rightView = rightView;
    this.rightViewContainer = rightViewContainer;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvThreadNumber = tvThreadNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSiriusTitleBarLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no layout params coming from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSiriusTitleBarLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation, so bind always receives the title bar's own
    // root even when a parent is supplied.
    View root = inflater.inflate(R.layout.common_sirius_title_bar_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSiriusTitleBarLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups matters only for the error: the first absent ID in the sequence
    // bottom_line, navigation, rightView, rightViewContainer, statusBar, tv_thread_number, tvTitle
    // is the one reported.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.rightView;
      ImageView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.rightViewContainer;
      FrameLayout rightViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightViewContainer == null) {
        break missingId;
      }

      id = R.id.statusBar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // findChildViewById never matches the view it is given, so the root is cast instead of
      // looked up. When nested, this is the view the parent binding found under titleBar.
      LinearLayout titleBar = (LinearLayout) rootView;

      id = R.id.tv_thread_number;
      TextView tvThreadNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvThreadNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again here and is the same object as titleBar, so both casts require a
      // LinearLayout root.
      return new CommonSiriusTitleBarLeftBinding((LinearLayout) rootView, bottomLine, navigation,
          rightView, rightViewContainer, statusBar, titleBar, tvThreadNumber, tvTitle);
    }
    // The name comes from the resources of the view being bound, as "package:id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

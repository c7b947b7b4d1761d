/*
 * Binds the web-view title bar layout, a ConstraintLayout holding a navigation icon, a right-side
 * icon and a title text. Bind looks up these three children in that order. It returns a binding
 * only when all three exist, and otherwise throws naming the first one missing.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class SiriusWebViewTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView navigation;

  @NonNull
  public final ImageView rightView;

  @NonNull
  public final TextView titleTextView;

  private SiriusWebViewTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView navigation, @NonNull ImageView rightView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.rightView = rightView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiriusWebViewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusWebViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A null parent with attachToParent true makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.sirius_web_view_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusWebViewTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Storing the id before each lookup lets the code after this block name whichever view came
    // back null.
    missingId: {
      id = R.id.navigation;
      // Assigned as AppCompatImageView, so a navigation view of another class throws
      // ClassCastException here rather than being reported missing.
      AppCompatImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.rightView;
      ImageView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SiriusWebViewTitleBarBinding((ConstraintLayout) rootView, navigation, rightView,
          titleTextView);
    }
    // Example: if rightView is absent, navigation is found, the second lookup breaks, and the
    // message ends in id/rightView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

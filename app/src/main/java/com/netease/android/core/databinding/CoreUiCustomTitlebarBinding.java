/*
 * Holds typed references to the title bar layout's back icon, right-side container and title text,
 * so callers find each view once. The inflate overloads create the layout and pass its root to
 * bind. bind can also be called directly on a root that is already inflated. bind looks up each
 * child by ID in a fixed order and throws on the first one it cannot find, so a constructed
 * instance never has a null public field.
 */
package com.netease.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.R;

public final class CoreUiCustomTitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView navigation;

  @NonNull
  public final FrameLayout rightViewContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so the only way to get an instance is through bind, which has already found every
   * view it passes in.
   */
  private CoreUiCustomTitlebarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView navigation, @NonNull FrameLayout rightViewContainer,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.rightViewContainer = rightViewContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreUiCustomTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreUiCustomTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater take layout parameters from parent without attaching the
    // view; attaching happens below only when requested. If attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.core__ui_custom_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreUiCustomTitlebarBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a break leaves it naming the view that was not found. For
    // example, if navigation is found but rightViewContainer is not, id is R.id.rightViewContainer
    // and the message names that resource.
    missingId: {
      id = R.id.navigation;
      AppCompatImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.rightViewContainer;
      FrameLayout rightViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightViewContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new CoreUiCustomTitlebarBinding((RelativeLayout) rootView, navigation,
          rightViewContainer, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

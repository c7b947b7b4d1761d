/*
 * Typed references to the back button, title and right-side text of layout_title_bar. inflate
 * creates the bar and hands its root to bind. bind resolves right_tv, title_back and title_name in
 * that order. It throws with the first missing id's name instead of returning a partial binding.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

/**
 * Binding for layout_title_bar, the title bar the team pages include: back button, title and a
 * text button on the right.
 */
public final class LayoutTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleName;

  private LayoutTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rightTv,
      @NonNull ImageView titleBack, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.rightTv = rightTv;
    this.titleBack = titleBack;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the bar's root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the bar root itself, which bind needs; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the code after the block knows which view was missing.
    int id;
    missingId: {
      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // The bound view's root must be a ConstraintLayout for this cast to succeed.
      return new LayoutTitleBarBinding((ConstraintLayout) rootView, rightTv, titleBack, titleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a bar with no title_name reaches here with id R.id.title_name, and the message ends
    // with its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

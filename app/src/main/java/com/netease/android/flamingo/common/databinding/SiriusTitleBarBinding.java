/*
 * Binds the title bar layout, whose ConstraintLayout root holds a status-bar spacer, a navigation
 * icon, a title, a thread-number text, a right-side icon inside its own container, and a bottom
 * line. Bind looks up seven children by id. The titleBar field is the root itself, not a lookup.
 * Any missing child ends binding with an exception that names the first id not found.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class SiriusTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final ImageView rightView;

  @NonNull
  public final FrameLayout rightViewContainer;

  @NonNull
  public final Space statusBar;

  /**
   * Same object as rootView and getRoot, set by casting the root inside bind.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvThreadNumber;

  @NonNull
  public final TextView tvTitle;

  private SiriusTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView navigation, @NonNull ImageView rightView,
      @NonNull FrameLayout rightViewContainer, @NonNull Space statusBar,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvThreadNumber,
      @NonNull TextView tvTitle) {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiriusTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.sirius_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // The id is reassigned before every lookup, so a null result breaks out with the id of the
    // missing view still in place.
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

      // This cast runs after the first five lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only when bottom_line through statusBar all exist;
      // otherwise the missing-view exception comes first.
      ConstraintLayout titleBar = (ConstraintLayout) rootView;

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

      // Casts the same root a second time for rootView, so rootView and titleBar always refer to
      // one object.
      return new SiriusTitleBarBinding((ConstraintLayout) rootView, bottomLine, navigation, rightView,
          rightViewContainer, statusBar, titleBar, tvThreadNumber, tvTitle);
    }
    // Example: a layout lacking only tvTitle passes six lookups, breaks at the seventh, and the
    // message ends in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

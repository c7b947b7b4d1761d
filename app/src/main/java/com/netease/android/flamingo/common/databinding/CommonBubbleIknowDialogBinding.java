/*
 * Binds a bubble dialog layout holding the iKnow and title text views under a LinearLayout root.
 * inflate produces the tree and bind resolves iKnow before title. It returns a binding only when
 * both exist; otherwise it throws a NullPointerException that names the missing id.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CommonBubbleIknowDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView iKnow;

  @NonNull
  public final TextView title;

  private CommonBubbleIknowDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView iKnow,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.iKnow = iKnow;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBubbleIknowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not applied and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBubbleIknowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_bubble_iknow_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBubbleIknowDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iKnow;
      TextView iKnow = ViewBindings.findChildViewById(rootView, id);
      if (iKnow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached once both lookups succeed; the LinearLayout cast is the last point at which bind
      // can fail.
      return new CommonBubbleIknowDialogBinding((LinearLayout) rootView, iKnow, title);
    }
    // If iKnow is missing, title is never looked up, so the message names R.id.iKnow even when
    // both views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

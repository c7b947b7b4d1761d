/*
 * Gives typed access to a FrameLayout holding three ImageView avatar slots. inflate reads
 * avatar_list_layout detached from any parent and passes the root to bind. bind finds avatar1,
 * avatar2 and avatar3 in that order. The first one missing stops the search and raises an
 * exception naming its resource, so a binding exists only when all three are present.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

/**
 * Binding of avatar_list_layout: three overlapping avatar slots in a FrameLayout.
 */
public final class AvatarListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ImageView avatar3;

  private AvatarListLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar1,
      @NonNull ImageView avatar2, @NonNull ImageView avatar3) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_list_layout, parent, false);
    // Added by hand only on request, after the inflater has used parent for layout params; a true
    // flag with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar1;
      ImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose top view is not a FrameLayout fails at this
      // point.
      return new AvatarListLayoutBinding((FrameLayout) rootView, avatar1, avatar2, avatar3);
    }
    // id still holds the slot that failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

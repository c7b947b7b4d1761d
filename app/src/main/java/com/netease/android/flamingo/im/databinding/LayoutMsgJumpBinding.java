/*
 * Binds R.layout.layout_msg_jump: a FrameLayout root containing a LinearLayout container, an
 * ImageView and a TextView. inflate builds the tree and passes it to bind, which looks up the
 * three children by id, takes the root itself as rootMsgJump, and either returns a binding or
 * throws with the name of the first id not found. The root is therefore reachable both through
 * getRoot() and through the public rootMsgJump field.
 */
package com.netease.android.flamingo.im.databinding;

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

import com.netease.android.flamingo.im.R;

public final class LayoutMsgJumpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerMsgJump;

  @NonNull
  public final ImageView ivJump;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final FrameLayout rootMsgJump;

  @NonNull
  public final TextView tvMsgJump;

  private LayoutMsgJumpBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerMsgJump, @NonNull ImageView ivJump,
      @NonNull FrameLayout rootMsgJump, @NonNull TextView tvMsgJump) {
    this.rootView = rootView;
    this.containerMsgJump = containerMsgJump;
    this.ivJump = ivJump;
    this.rootMsgJump = rootMsgJump;
    this.tvMsgJump = tvMsgJump;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the FrameLayout itself; the optional add to parent
    // happens on the next lines.
    View root = inflater.inflate(R.layout.layout_msg_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgJumpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.container_msg_jump;
      LinearLayout containerMsgJump = ViewBindings.findChildViewById(rootView, id);
      if (containerMsgJump == null) {
        break missingId;
      }

      id = R.id.iv_jump;
      ImageView ivJump = ViewBindings.findChildViewById(rootView, id);
      if (ivJump == null) {
        break missingId;
      }

      // Taken between the iv_jump and tv_msg_jump lookups with no null check; if the root is not a
      // FrameLayout the ClassCastException fires here, before a missing tv_msg_jump could be
      // reported.
      FrameLayout rootMsgJump = (FrameLayout) rootView;

      id = R.id.tv_msg_jump;
      TextView tvMsgJump = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgJump == null) {
        break missingId;
      }

      // rootView and rootMsgJump are passed as the same object.
      return new LayoutMsgJumpBinding((FrameLayout) rootView, containerMsgJump, ivJump,
          rootMsgJump, tvMsgJump);
    }
    // Example: if only iv_jump is absent, the block breaks right after container_msg_jump is found
    // and the message carries the resource name of R.id.iv_jump.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

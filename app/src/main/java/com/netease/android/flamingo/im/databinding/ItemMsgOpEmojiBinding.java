/*
 * Binds the item_msg_op_emoji layout, a FrameLayout root wrapping one ImageView. inflate creates
 * the view and passes it to bind. bind finds the image by id and wraps both views; if the image is
 * absent, it throws an exception naming the id instead of returning a partly filled binding.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

/**
 * @see #inflate
 */
public final class ItemMsgOpEmojiBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView ivMsgOpEmojiItem;

  private ItemMsgOpEmojiBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMsgOpEmojiItem) {
    this.rootView = rootView;
    this.ivMsgOpEmojiItem = ivMsgOpEmojiItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgOpEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied, and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("UnusedDeclaration")
  public static ItemMsgOpEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; the parent, if any, only supplies layout params. True with a null
    // parent fails at addView below.
    View view = inflater.inflate(R.layout.item_msg_op_emoji, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemMsgOpEmojiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // There is only one lookup here, so reaching the throw always means iv_msg_op_emoji_item was
    // not found below the root.
    missingId: {
      id = R.id.iv_msg_op_emoji_item;
      ImageView ivMsgOpEmojiItem = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgOpEmojiItem == null) {
        break missingId;
      }

      // Casting assumes a FrameLayout root; another root type throws ClassCastException.
      return new ItemMsgOpEmojiBinding((FrameLayout) rootView, ivMsgOpEmojiItem);
    }
    // Converts the numeric id to its resource name for the message, so the failure names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

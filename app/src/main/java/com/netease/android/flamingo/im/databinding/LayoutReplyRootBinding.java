/*
 * Binds the views of layout_reply_root: an EmojiReplyView, a rounded avatar image, name and time
 * TextViews, a LinearLayout and a FrameLayout, all under a RelativeLayout root. Either inflate
 * overload creates the tree and calls bind. bind checks each required child in turn and then calls
 * the private constructor. rootChatItem is the root itself, so it shares identity with getRoot().
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.EmojiReplyView;

public final class LayoutReplyRootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiReplyView emojiReplyReplyRoot;

  @NonNull
  public final QMUIRadiusImageView ivReplyRootAvatar;

  /**
   * Set from the root view by a cast in bind, not found among the children.
   */
  @NonNull
  public final RelativeLayout rootChatItem;

  @NonNull
  public final TextView tvReplyRootName;

  @NonNull
  public final TextView tvReplyRootTime;

  @NonNull
  public final LinearLayout vgChatCardRoot;

  @NonNull
  public final FrameLayout vgChatContentContainer;

  private LayoutReplyRootBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiReplyView emojiReplyReplyRoot, @NonNull QMUIRadiusImageView ivReplyRootAvatar,
      @NonNull RelativeLayout rootChatItem, @NonNull TextView tvReplyRootName,
      @NonNull TextView tvReplyRootTime, @NonNull LinearLayout vgChatCardRoot,
      @NonNull FrameLayout vgChatContentContainer) {
    this.rootView = rootView;
    this.emojiReplyReplyRoot = emojiReplyReplyRoot;
    this.ivReplyRootAvatar = ivReplyRootAvatar;
    this.rootChatItem = rootChatItem;
    this.tvReplyRootName = tvReplyRootName;
    this.tvReplyRootTime = tvReplyRootTime;
    this.vgChatCardRoot = vgChatCardRoot;
    this.vgChatContentContainer = vgChatContentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReplyRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReplyRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added manually only when asked, so that root is always the inflated layout root.
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_reply_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReplyRootBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup. When a check breaks out of the block, the last value
    // names the missing view.
    missingId: {
      id = R.id.emoji_reply_reply_root;
      EmojiReplyView emojiReplyReplyRoot = ViewBindings.findChildViewById(rootView, id);
      if (emojiReplyReplyRoot == null) {
        break missingId;
      }

      id = R.id.iv_reply_root_avatar;
      QMUIRadiusImageView ivReplyRootAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyRootAvatar == null) {
        break missingId;
      }

      // Placed between lookups because fields are handled alphabetically. It needs no null check,
      // but a root that is not a RelativeLayout fails this cast.
      RelativeLayout rootChatItem = (RelativeLayout) rootView;

      id = R.id.tv_reply_root_name;
      TextView tvReplyRootName = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyRootName == null) {
        break missingId;
      }

      id = R.id.tv_reply_root_time;
      TextView tvReplyRootTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyRootTime == null) {
        break missingId;
      }

      id = R.id.vg_chat_card_root;
      LinearLayout vgChatCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (vgChatCardRoot == null) {
        break missingId;
      }

      id = R.id.vg_chat_content_container;
      FrameLayout vgChatContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgChatContentContainer == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded. rootView is cast again for the rootView field,
      // so it and rootChatItem hold the same object.
      return new LayoutReplyRootBinding((RelativeLayout) rootView, emojiReplyReplyRoot,
          ivReplyRootAvatar, rootChatItem, tvReplyRootName, tvReplyRootTime, vgChatCardRoot,
          vgChatContentContainer);
    }
    // Builds the error text from the resource name of the first failed ID, then throws
    // NullPointerException. This also happens when bind is called on a view that is not from this
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the item_chat_msg layout, a RelativeLayout holding one chat message row, to
 * typed final fields so callers do not repeat view lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up each required child by ID in a fixed order and
 * stops at the first one that is absent. A binding is only ever built once every lookup has
 * succeeded, so each field holds a non-null view. Callers show the row either by adding getRoot()
 * to a parent themselves or by letting inflate attach it.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarDecorateView;
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.EmojiReplyView;
import com.netease.android.flamingo.im.ui.view.ReadPercentView;

/**
 * Holds one reference per required view. rootView and rootChatItem are the same RelativeLayout
 * object, because bind fills both by casting the root.
 */
public final class ItemChatMsgBinding implements ViewBinding {
  /**
   * The top-level view of the layout. Callers reach it through getRoot, which satisfies the
   * ViewBinding interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckedTextView cbItemChatSelect;

  @NonNull
  public final EmojiReplyView emojiReplyItemChat;

  @NonNull
  public final AvatarDecorateView ivItemChatAvatarDecLeft;

  @NonNull
  public final AvatarDecorateView ivItemChatAvatarDecRight;

  @NonNull
  public final QMUIRadiusImageView ivItemChatAvatarLeft;

  @NonNull
  public final QMUIRadiusImageView ivItemChatAvatarRight;

  @NonNull
  public final ImageView ivItemChatFail;

  @NonNull
  public final ReadPercentView ivItemChatUnread;

  @NonNull
  public final ProgressBar pbItemChatProgress;

  /**
   * bind sets this from the root view itself rather than from a child lookup, so it is the very
   * object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootChatItem;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvItemChatName;

  @NonNull
  public final TextView tvItemChatReply;

  @NonNull
  public final TextView tvItemChatSendTime;

  @NonNull
  public final TextView tvItemChatTime;

  @NonNull
  public final View vItemChatHighlight;

  @NonNull
  public final View vPillarItemChatReply;

  @NonNull
  public final LinearLayout vgChatCardRoot;

  @NonNull
  public final FrameLayout vgChatContentContainer;

  @NonNull
  public final ConstraintLayout vgItemChatNameContainer;

  @NonNull
  public final LinearLayout vgItemChatReply;

  @NonNull
  public final FrameLayout vgItemChatStatus;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * view before calling here.
   */
  private ItemChatMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckedTextView cbItemChatSelect, @NonNull EmojiReplyView emojiReplyItemChat,
      @NonNull AvatarDecorateView ivItemChatAvatarDecLeft,
      @NonNull AvatarDecorateView ivItemChatAvatarDecRight,
      @NonNull QMUIRadiusImageView ivItemChatAvatarLeft,
      @NonNull QMUIRadiusImageView ivItemChatAvatarRight, @NonNull ImageView ivItemChatFail,
      @NonNull ReadPercentView ivItemChatUnread, @NonNull ProgressBar pbItemChatProgress,
      @NonNull RelativeLayout rootChatItem, @NonNull Space spaceBottom,
      @NonNull TextView tvItemChatName, @NonNull TextView tvItemChatReply,
      @NonNull TextView tvItemChatSendTime, @NonNull TextView tvItemChatTime,
      @NonNull View vItemChatHighlight, @NonNull View vPillarItemChatReply,
      @NonNull LinearLayout vgChatCardRoot, @NonNull FrameLayout vgChatContentContainer,
      @NonNull ConstraintLayout vgItemChatNameContainer, @NonNull LinearLayout vgItemChatReply,
      @NonNull FrameLayout vgItemChatStatus) {
    this.rootView = rootView;
    this.cbItemChatSelect = cbItemChatSelect;
    this.emojiReplyItemChat = emojiReplyItemChat;
    this.ivItemChatAvatarDecLeft = ivItemChatAvatarDecLeft;
    this.ivItemChatAvatarDecRight = ivItemChatAvatarDecRight;
    this.ivItemChatAvatarLeft = ivItemChatAvatarLeft;
    this.ivItemChatAvatarRight = ivItemChatAvatarRight;
    this.ivItemChatFail = ivItemChatFail;
    this.ivItemChatUnread = ivItemChatUnread;
    this.pbItemChatProgress = pbItemChatProgress;
    this.rootChatItem = rootChatItem;
    this.spaceBottom = spaceBottom;
    this.tvItemChatName = tvItemChatName;
    this.tvItemChatReply = tvItemChatReply;
    this.tvItemChatSendTime = tvItemChatSendTime;
    this.tvItemChatTime = tvItemChatTime;
    this.vItemChatHighlight = vItemChatHighlight;
    this.vPillarItemChatReply = vPillarItemChatReply;
    this.vgChatCardRoot = vgChatCardRoot;
    this.vgChatContentContainer = vgChatContentContainer;
    this.vgItemChatNameContainer = vgItemChatNameContainer;
    this.vgItemChatReply = vgItemChatReply;
    this.vgItemChatStatus = vgItemChatStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so layout attributes that depend on a parent are not applied
   * and the row is not attached. The caller must add getRoot() itself.
   */
  @NonNull
  public static ItemChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent, if
    // given, then only supplies layout params. Inflating attached would return the parent rather
    // than the row root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_chat_msg, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. It needs a non-null parent, otherwise this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMsgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor and landing on
    // the shared error path below. At that point id still holds the ID that failed. For example,
    // if tv_item_chat_name is absent, the first ten lookups succeed and the exception names
    // tv_item_chat_name.
    missingId: {
      id = R.id.cb_item_chat_select;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // that ID. Its result is cast to the declared type, so a view of the wrong type throws
      // ClassCastException rather than reaching the missing-view path.
      CheckedTextView cbItemChatSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbItemChatSelect == null) {
        break missingId;
      }

      id = R.id.emoji_reply_item_chat;
      EmojiReplyView emojiReplyItemChat = ViewBindings.findChildViewById(rootView, id);
      if (emojiReplyItemChat == null) {
        break missingId;
      }

      id = R.id.iv_item_chat_avatar_dec_left;
      AvatarDecorateView ivItemChatAvatarDecLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivItemChatAvatarDecLeft == null) {
        break missingId;
      }

      id = R.id.iv_item_chat_avatar_dec_right;
      AvatarDecorateView ivItemChatAvatarDecRight = ViewBindings.findChildViewById(rootView, id);
      if (ivItemChatAvatarDecRight == null) {
        break missingId;
      }

      id = R.id.iv_item_chat_avatar_left;
      QMUIRadiusImageView ivItemChatAvatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivItemChatAvatarLeft == null) {
        break missingId;
      }

      id = R.id.iv_item_chat_avatar_right;
      QMUIRadiusImageView ivItemChatAvatarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivItemChatAvatarRight == null) {
        break missingId;
      }

      id = R.id.iv_item_chat_fail;
      ImageView ivItemChatFail = ViewBindings.findChildViewById(rootView, id);
      if (ivItemChatFail == null) {
        break missingId;
      }

      id = R.id.iv_item_chat_unread;
      ReadPercentView ivItemChatUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivItemChatUnread == null) {
        break missingId;
      }

      id = R.id.pb_item_chat_progress;
      ProgressBar pbItemChatProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbItemChatProgress == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly and id is left unchanged. A root that is not a
      // RelativeLayout therefore throws ClassCastException, not the missing-view error.
      RelativeLayout rootChatItem = (RelativeLayout) rootView;

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_item_chat_name;
      TextView tvItemChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemChatName == null) {
        break missingId;
      }

      id = R.id.tv_item_chat_reply;
      TextView tvItemChatReply = ViewBindings.findChildViewById(rootView, id);
      if (tvItemChatReply == null) {
        break missingId;
      }

      id = R.id.tv_item_chat_send_time;
      TextView tvItemChatSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemChatSendTime == null) {
        break missingId;
      }

      id = R.id.tv_item_chat_time;
      TextView tvItemChatTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemChatTime == null) {
        break missingId;
      }

      id = R.id.v_item_chat_highlight;
      View vItemChatHighlight = ViewBindings.findChildViewById(rootView, id);
      if (vItemChatHighlight == null) {
        break missingId;
      }

      id = R.id.v_pillar_item_chat_reply;
      View vPillarItemChatReply = ViewBindings.findChildViewById(rootView, id);
      if (vPillarItemChatReply == null) {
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

      id = R.id.vg_item_chat_name_container;
      ConstraintLayout vgItemChatNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgItemChatNameContainer == null) {
        break missingId;
      }

      id = R.id.vg_item_chat_reply;
      LinearLayout vgItemChatReply = ViewBindings.findChildViewById(rootView, id);
      if (vgItemChatReply == null) {
        break missingId;
      }

      id = R.id.vg_item_chat_status;
      FrameLayout vgItemChatStatus = ViewBindings.findChildViewById(rootView, id);
      if (vgItemChatStatus == null) {
        break missingId;
      }

      // Reached only when all 21 child lookups returned non-null, which is what allows every field
      // to be declared non-null.
      return new ItemChatMsgBinding((RelativeLayout) rootView, cbItemChatSelect, emojiReplyItemChat,
          ivItemChatAvatarDecLeft, ivItemChatAvatarDecRight, ivItemChatAvatarLeft,
          ivItemChatAvatarRight, ivItemChatFail, ivItemChatUnread, pbItemChatProgress,
          rootChatItem, spaceBottom, tvItemChatName, tvItemChatReply, tvItemChatSendTime,
          tvItemChatTime, vItemChatHighlight, vPillarItemChatReply, vgChatCardRoot,
          vgChatContentContainer, vgItemChatNameContainer, vgItemChatReply, vgItemChatStatus);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, for the
    // message. getResourceName throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails at bind time, instead of later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

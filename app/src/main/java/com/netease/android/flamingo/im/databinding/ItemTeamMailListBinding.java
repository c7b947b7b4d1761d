/*
 * Gives typed access to the twelve named views of the item_team_mail_list layout, plus its root
 * ConstraintLayout. The layout has an image for delete, avatars for sender and sharer, seven
 * TextViews, an AttachedLayout and an inner ConstraintLayout. Both inflate overloads produce the
 * tree and pass it to bind. bind finds every child once, in a fixed order, and either returns a
 * binding with all fields set or throws. Callers read the public final fields directly and never
 * repeat id lookups, so the same binding object can be kept and reused for as long as the tree
 * lives.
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

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.common.ui.views.AttachedLayout;
import com.netease.android.flamingo.im.R;

public final class ItemTeamMailListBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the tree passed to bind, not a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemTeamMailDelete;

  @NonNull
  public final QMUIRadiusImageView ivItemTeamMailSenderAvatar;

  @NonNull
  public final QMUIRadiusImageView ivItemTeamMailSharerAvatar;

  @NonNull
  public final TextView tvItemTeamMailContent;

  @NonNull
  public final TextView tvItemTeamMailSendTime;

  @NonNull
  public final TextView tvItemTeamMailSenderName;

  @NonNull
  public final TextView tvItemTeamMailShare;

  @NonNull
  public final TextView tvItemTeamMailShareTime;

  @NonNull
  public final TextView tvItemTeamMailSharerName;

  @NonNull
  public final TextView tvItemTeamMailTitle;

  /**
   * Typed as AttachedLayout, so bind finds this id only if the view in the layout is that class or
   * a subclass of it.
   */
  @NonNull
  public final AttachedLayout vgItemTeamMailAttachContainer;

  /**
   * An inner ConstraintLayout under the root, distinct from rootView even though both have the
   * same type.
   */
  @NonNull
  public final ConstraintLayout vgItemTeamMailBlock;

  /**
   * Private and taking every view as a parameter, so a binding only exists once bind has found all
   * twelve.
   */
  private ItemTeamMailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemTeamMailDelete,
      @NonNull QMUIRadiusImageView ivItemTeamMailSenderAvatar,
      @NonNull QMUIRadiusImageView ivItemTeamMailSharerAvatar,
      @NonNull TextView tvItemTeamMailContent, @NonNull TextView tvItemTeamMailSendTime,
      @NonNull TextView tvItemTeamMailSenderName, @NonNull TextView tvItemTeamMailShare,
      @NonNull TextView tvItemTeamMailShareTime, @NonNull TextView tvItemTeamMailSharerName,
      @NonNull TextView tvItemTeamMailTitle,
      @NonNull AttachedLayout vgItemTeamMailAttachContainer,
      @NonNull ConstraintLayout vgItemTeamMailBlock) {
    this.rootView = rootView;
    this.ivItemTeamMailDelete = ivItemTeamMailDelete;
    this.ivItemTeamMailSenderAvatar = ivItemTeamMailSenderAvatar;
    this.ivItemTeamMailSharerAvatar = ivItemTeamMailSharerAvatar;
    this.tvItemTeamMailContent = tvItemTeamMailContent;
    this.tvItemTeamMailSendTime = tvItemTeamMailSendTime;
    this.tvItemTeamMailSenderName = tvItemTeamMailSenderName;
    this.tvItemTeamMailShare = tvItemTeamMailShare;
    this.tvItemTeamMailShareTime = tvItemTeamMailShareTime;
    this.tvItemTeamMailSharerName = tvItemTeamMailSharerName;
    this.tvItemTeamMailTitle = tvItemTeamMailTitle;
    this.vgItemTeamMailAttachContainer = vgItemTeamMailAttachContainer;
    this.vgItemTeamMailBlock = vgItemTeamMailBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMailListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root's layout_* attributes from the XML are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamMailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here, and adding happens on the
    // next lines. This keeps inflating separate from attaching. With attachToParent true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_team_mail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamMailListBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // The id variable is overwritten before each lookup, so after a break it still holds the id
      // that failed.
      id = R.id.iv_item_team_mail_delete;
      ImageView ivItemTeamMailDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivItemTeamMailDelete == null) {
        break missingId;
      }

      id = R.id.iv_item_team_mail_sender_avatar;
      QMUIRadiusImageView ivItemTeamMailSenderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemTeamMailSenderAvatar == null) {
        break missingId;
      }

      id = R.id.iv_item_team_mail_sharer_avatar;
      QMUIRadiusImageView ivItemTeamMailSharerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemTeamMailSharerAvatar == null) {
        break missingId;
      }

      id = R.id.tv_item_team_mail_content;
      TextView tvItemTeamMailContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTeamMailContent == null) {
        break missingId;
      }

      id = R.id.tv_item_team_mail_send_time;
      TextView tvItemTeamMailSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTeamMailSendTime == null) {
        break missingId;
      }

      id = R.id.tv_item_team_mail_sender_name;
      TextView tvItemTeamMailSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTeamMailSenderName == null) {
        break missingId;
      }

      // Trace: if the layout lacks tv_item_team_mail_share, id equals R.id.tv_item_team_mail_share
      // when the break runs. The message then names that resource, and the last five lookups never
      // run.
      id = R.id.tv_item_team_mail_share;
      TextView tvItemTeamMailShare = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTeamMailShare == null) {
        break missingId;
      }

      id = R.id.tv_item_team_mail_share_time;
      TextView tvItemTeamMailShareTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTeamMailShareTime == null) {
        break missingId;
      }

      id = R.id.tv_item_team_mail_sharer_name;
      TextView tvItemTeamMailSharerName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTeamMailSharerName == null) {
        break missingId;
      }

      id = R.id.tv_item_team_mail_title;
      TextView tvItemTeamMailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTeamMailTitle == null) {
        break missingId;
      }

      id = R.id.vg_item_team_mail_attach_container;
      AttachedLayout vgItemTeamMailAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgItemTeamMailAttachContainer == null) {
        break missingId;
      }

      id = R.id.vg_item_team_mail_block;
      ConstraintLayout vgItemTeamMailBlock = ViewBindings.findChildViewById(rootView, id);
      if (vgItemTeamMailBlock == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; another type throws
      // ClassCastException instead of the missing-view exception.
      return new ItemTeamMailListBinding((ConstraintLayout) rootView, ivItemTeamMailDelete,
          ivItemTeamMailSenderAvatar, ivItemTeamMailSharerAvatar, tvItemTeamMailContent,
          tvItemTeamMailSendTime, tvItemTeamMailSenderName, tvItemTeamMailShare,
          tvItemTeamMailShareTime, tvItemTeamMailSharerName, tvItemTeamMailTitle,
          vgItemTeamMailAttachContainer, vgItemTeamMailBlock);
    }
    // Reached only through a break, so id always names a view that was looked up and returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

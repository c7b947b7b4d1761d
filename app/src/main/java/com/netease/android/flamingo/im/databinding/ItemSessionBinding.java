/*
 * Holds typed references to the views of the item_session layout so a session row can be filled
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. A caller can also pass an already inflated root straight to bind, which finds each
 * required child by ID and then calls the private constructor. The root is a
 * SwipeMenuLayoutAndRight and is exposed both through getRoot and through the public swItemSession
 * field. Every field is final and set once, so a binding always describes the one view tree it was
 * built from.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarDecorateView;
import com.netease.android.core.views.recycleritem.ConfirmDeletedButton;
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.core.views.tablayout.widget.MsgView;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.mail_team.view.MailTeamLabel;

public final class ItemSessionBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayoutAndRight rootView;

  @NonNull
  public final ConfirmDeletedButton btnItemSessionDelete;

  @NonNull
  public final ConstraintLayout containerItemSession;

  @NonNull
  public final QMUIRadiusImageView ivItemSessionAvatar;

  @NonNull
  public final AvatarDecorateView ivItemSessionAvatarDec;

  @NonNull
  public final ImageView ivItemSessionLater;

  @NonNull
  public final ImageView ivItemSessionLaterMark;

  @NonNull
  public final ImageView ivItemSessionMsgStatus;

  @NonNull
  public final ImageView ivItemSessionSticktop;

  /**
   * Not found by ID: bind assigns the root view itself here, so this field and getRoot give the
   * same swipe layout.
   */
  @NonNull
  public final SwipeMenuLayoutAndRight swItemSession;

  @NonNull
  public final TextView tvItemSessionLastMsg;

  @NonNull
  public final TextView tvItemSessionLater;

  @NonNull
  public final MailTeamLabel tvItemSessionMailTeam;

  @NonNull
  public final TextView tvItemSessionName;

  @NonNull
  public final TextView tvItemSessionSticktop;

  @NonNull
  public final TextView tvItemSessionTime;

  @NonNull
  public final MsgView tvItemSessionUnreadCount;

  @NonNull
  public final LinearLayout vgItemSessionLater;

  @NonNull
  public final LinearLayout vgItemSessionSticktop;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ItemSessionBinding(@NonNull SwipeMenuLayoutAndRight rootView,
      @NonNull ConfirmDeletedButton btnItemSessionDelete,
      @NonNull ConstraintLayout containerItemSession,
      @NonNull QMUIRadiusImageView ivItemSessionAvatar,
      @NonNull AvatarDecorateView ivItemSessionAvatarDec, @NonNull ImageView ivItemSessionLater,
      @NonNull ImageView ivItemSessionLaterMark, @NonNull ImageView ivItemSessionMsgStatus,
      @NonNull ImageView ivItemSessionSticktop, @NonNull SwipeMenuLayoutAndRight swItemSession,
      @NonNull TextView tvItemSessionLastMsg, @NonNull TextView tvItemSessionLater,
      @NonNull MailTeamLabel tvItemSessionMailTeam, @NonNull TextView tvItemSessionName,
      @NonNull TextView tvItemSessionSticktop, @NonNull TextView tvItemSessionTime,
      @NonNull MsgView tvItemSessionUnreadCount, @NonNull LinearLayout vgItemSessionLater,
      @NonNull LinearLayout vgItemSessionSticktop) {
    this.rootView = rootView;
    this.btnItemSessionDelete = btnItemSessionDelete;
    this.containerItemSession = containerItemSession;
    this.ivItemSessionAvatar = ivItemSessionAvatar;
    this.ivItemSessionAvatarDec = ivItemSessionAvatarDec;
    this.ivItemSessionLater = ivItemSessionLater;
    this.ivItemSessionLaterMark = ivItemSessionLaterMark;
    this.ivItemSessionMsgStatus = ivItemSessionMsgStatus;
    this.ivItemSessionSticktop = ivItemSessionSticktop;
    this.swItemSession = swItemSession;
    this.tvItemSessionLastMsg = tvItemSessionLastMsg;
    this.tvItemSessionLater = tvItemSessionLater;
    this.tvItemSessionMailTeam = tvItemSessionMailTeam;
    this.tvItemSessionName = tvItemSessionName;
    this.tvItemSessionSticktop = tvItemSessionSticktop;
    this.tvItemSessionTime = tvItemSessionTime;
    this.tvItemSessionUnreadCount = tvItemSessionUnreadCount;
    this.vgItemSessionLater = vgItemSessionLater;
    this.vgItemSessionSticktop = vgItemSessionSticktop;
  }

  @Override
  @NonNull
  public SwipeMenuLayoutAndRight getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params come only from the layout file and not from a
   * container.
   */
  @NonNull
  public static ItemSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can supply layout params, and attaching is done
   * by hand afterwards. A true attachToParent therefore needs a non-null parent, or addView throws
   * a NullPointerException.
   */
  @NonNull
  public static ItemSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so the call returns the layout's own root rather
    // than the parent, and bind receives the view it expects.
    View root = inflater.inflate(R.layout.item_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and stops at the first one that is absent. For example, if
   * btn_item_session_delete is found but container_item_session is not, id still holds the
   * container's ID when the block is left, and that view is the one named in the exception. The
   * root must be a SwipeMenuLayoutAndRight.
   */
  @NonNull
  public static ItemSessionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Every break leaves this labelled block with id set to the view that was not found. Only a
    // complete set of views reaches the return inside it.
    missingId: {
      id = R.id.btn_item_session_delete;
      // The result takes the type of the variable it is assigned to, so a view of another class
      // under this ID fails here with a ClassCastException.
      ConfirmDeletedButton btnItemSessionDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnItemSessionDelete == null) {
        break missingId;
      }

      id = R.id.container_item_session;
      ConstraintLayout containerItemSession = ViewBindings.findChildViewById(rootView, id);
      if (containerItemSession == null) {
        break missingId;
      }

      id = R.id.iv_item_session_avatar;
      QMUIRadiusImageView ivItemSessionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSessionAvatar == null) {
        break missingId;
      }

      id = R.id.iv_item_session_avatar_dec;
      AvatarDecorateView ivItemSessionAvatarDec = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSessionAvatarDec == null) {
        break missingId;
      }

      id = R.id.iv_item_session_later;
      ImageView ivItemSessionLater = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSessionLater == null) {
        break missingId;
      }

      id = R.id.iv_item_session_later_mark;
      ImageView ivItemSessionLaterMark = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSessionLaterMark == null) {
        break missingId;
      }

      id = R.id.iv_item_session_msg_status;
      ImageView ivItemSessionMsgStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSessionMsgStatus == null) {
        break missingId;
      }

      id = R.id.iv_item_session_sticktop;
      ImageView ivItemSessionSticktop = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSessionSticktop == null) {
        break missingId;
      }

      // No ID lookup is needed because the root itself is the swipe layout. The cast throws a
      // ClassCastException if bind gets a root of another type, and id is left unchanged since
      // nothing can be missing at this step.
      SwipeMenuLayoutAndRight swItemSession = (SwipeMenuLayoutAndRight) rootView;

      id = R.id.tv_item_session_last_msg;
      TextView tvItemSessionLastMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSessionLastMsg == null) {
        break missingId;
      }

      id = R.id.tv_item_session_later;
      TextView tvItemSessionLater = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSessionLater == null) {
        break missingId;
      }

      id = R.id.tv_item_session_mail_team;
      MailTeamLabel tvItemSessionMailTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSessionMailTeam == null) {
        break missingId;
      }

      id = R.id.tv_item_session_name;
      TextView tvItemSessionName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSessionName == null) {
        break missingId;
      }

      id = R.id.tv_item_session_sticktop;
      TextView tvItemSessionSticktop = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSessionSticktop == null) {
        break missingId;
      }

      id = R.id.tv_item_session_time;
      TextView tvItemSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSessionTime == null) {
        break missingId;
      }

      id = R.id.tv_item_session_unread_count;
      MsgView tvItemSessionUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSessionUnreadCount == null) {
        break missingId;
      }

      id = R.id.vg_item_session_later;
      LinearLayout vgItemSessionLater = ViewBindings.findChildViewById(rootView, id);
      if (vgItemSessionLater == null) {
        break missingId;
      }

      id = R.id.vg_item_session_sticktop;
      LinearLayout vgItemSessionSticktop = ViewBindings.findChildViewById(rootView, id);
      if (vgItemSessionSticktop == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and swItemSession end up
      // holding the same object.
      return new ItemSessionBinding((SwipeMenuLayoutAndRight) rootView, btnItemSessionDelete,
          containerItemSession, ivItemSessionAvatar, ivItemSessionAvatarDec, ivItemSessionLater,
          ivItemSessionLaterMark, ivItemSessionMsgStatus, ivItemSessionSticktop, swItemSession,
          tvItemSessionLastMsg, tvItemSessionLater, tvItemSessionMailTeam, tvItemSessionName,
          tvItemSessionSticktop, tvItemSessionTime, tvItemSessionUnreadCount, vgItemSessionLater,
          vgItemSessionSticktop);
    }
    // Reached only through a break. The resource name turns the numeric ID into the layout's view
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so callers need no handling, and a layout that lacks any of the views
    // fails the first time it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

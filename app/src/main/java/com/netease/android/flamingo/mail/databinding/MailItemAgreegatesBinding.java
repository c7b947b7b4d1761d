/*
 * Binds the mail__item_agreegates layout to typed view references. inflate expands the layout and
 * passes its root to bind. bind looks up twenty-three child views by id and passes them, with the
 * root, to the private constructor. That constructor is the only place the final fields are set,
 * so every binding it returns holds all twenty-three views. A layout missing any id makes bind
 * throw a NullPointerException naming that id, so a layout edit that drops or renames one of these
 * ids fails here, at bind time. Callers then reach each child through its field instead of
 * searching the tree.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;

public final class MailItemAgreegatesBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting the view given to bind, so the layout's top element
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addressHandle;

  @NonNull
  public final LinearLayout attachmentIcon;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView btReply;

  @NonNull
  public final FrameLayout fContainer;

  @NonNull
  public final TextView intro;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ImageView ivAttachIcon;

  @NonNull
  public final ImageView ivSuspiciousSpam;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout llOpt;

  @NonNull
  public final ImageView moreMenu;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameLayout;

  /**
   * This field is typed as a plain View, so any widget carrying the readFlag id satisfies the
   * lookup; only its presence is checked.
   */
  @NonNull
  public final View readFlag;

  @NonNull
  public final TextView receiver;

  @NonNull
  public final EllipsizeLayout receiverLayout;

  @NonNull
  public final ImageView redFlag;

  @NonNull
  public final TextView sendDate;

  @NonNull
  public final ImageView teamFlag;

  @NonNull
  public final TextView tvAttachmentCount;

  @NonNull
  public final TextView tvReceiverTitle;

  @NonNull
  public final TextView tvTaskMark;

  private MailItemAgreegatesBinding(@NonNull LinearLayout rootView, @NonNull ImageView addressHandle,
      @NonNull LinearLayout attachmentIcon, @NonNull AvatarView avatar, @NonNull ImageView btReply,
      @NonNull FrameLayout fContainer, @NonNull TextView intro, @NonNull RelativeLayout item,
      @NonNull ImageView ivAttachIcon, @NonNull ImageView ivSuspiciousSpam,
      @NonNull TextView label, @NonNull LinearLayout llOpt, @NonNull ImageView moreMenu,
      @NonNull TextView name, @NonNull LinearLayout nameLayout, @NonNull View readFlag,
      @NonNull TextView receiver, @NonNull EllipsizeLayout receiverLayout,
      @NonNull ImageView redFlag, @NonNull TextView sendDate, @NonNull ImageView teamFlag,
      @NonNull TextView tvAttachmentCount, @NonNull TextView tvReceiverTitle,
      @NonNull TextView tvTaskMark) {
    this.rootView = rootView;
    this.addressHandle = addressHandle;
    this.attachmentIcon = attachmentIcon;
    this.avatar = avatar;
    this.btReply = btReply;
    this.fContainer = fContainer;
    this.intro = intro;
    this.item = item;
    this.ivAttachIcon = ivAttachIcon;
    this.ivSuspiciousSpam = ivSuspiciousSpam;
    this.label = label;
    this.llOpt = llOpt;
    this.moreMenu = moreMenu;
    this.name = name;
    this.nameLayout = nameLayout;
    this.readFlag = readFlag;
    this.receiver = receiver;
    this.receiverLayout = receiverLayout;
    this.redFlag = redFlag;
    this.sendDate = sendDate;
    this.teamFlag = teamFlag;
    this.tvAttachmentCount = tvAttachmentCount;
    this.tvReceiverTitle = tvReceiverTitle;
    this.tvTaskMark = tvTaskMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemAgreegatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied and the root stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemAgreegatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false so that LayoutInflater returns the new root rather than the
    // parent. A non-null parent still provides layout params. Attaching, if requested, happens
    // just below through addView.
    View root = inflater.inflate(R.layout.mail__item_agreegates, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemAgreegatesBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup stores its id before searching, so a break leaves id set to the view that was
      // missing. Because the order is fixed, only the first absent view is reported; if both
      // bt_reply and tv_task_mark were missing, the message names bt_reply.
      id = R.id.addressHandle;
      // findChildViewById searches beneath the root and returns null when no view has this id.
      ImageView addressHandle = ViewBindings.findChildViewById(rootView, id);
      if (addressHandle == null) {
        break missingId;
      }

      id = R.id.attachmentIcon;
      LinearLayout attachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachmentIcon == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The result is assigned to the declared type, so a view with this id but a different class
      // fails with ClassCastException here rather than returning null. The same holds for every
      // typed lookup in this method.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bt_reply;
      ImageView btReply = ViewBindings.findChildViewById(rootView, id);
      if (btReply == null) {
        break missingId;
      }

      id = R.id.fContainer;
      FrameLayout fContainer = ViewBindings.findChildViewById(rootView, id);
      if (fContainer == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.item;
      RelativeLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.iv_attach_icon;
      ImageView ivAttachIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachIcon == null) {
        break missingId;
      }

      id = R.id.iv_suspicious_spam;
      ImageView ivSuspiciousSpam = ViewBindings.findChildViewById(rootView, id);
      if (ivSuspiciousSpam == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.ll_opt;
      LinearLayout llOpt = ViewBindings.findChildViewById(rootView, id);
      if (llOpt == null) {
        break missingId;
      }

      id = R.id.moreMenu;
      ImageView moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.readFlag;
      // Declared as View, so this lookup can fail only by absence, never by a wrong widget class.
      View readFlag = ViewBindings.findChildViewById(rootView, id);
      if (readFlag == null) {
        break missingId;
      }

      id = R.id.receiver;
      TextView receiver = ViewBindings.findChildViewById(rootView, id);
      if (receiver == null) {
        break missingId;
      }

      id = R.id.receiverLayout;
      EllipsizeLayout receiverLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiverLayout == null) {
        break missingId;
      }

      id = R.id.redFlag;
      ImageView redFlag = ViewBindings.findChildViewById(rootView, id);
      if (redFlag == null) {
        break missingId;
      }

      id = R.id.sendDate;
      TextView sendDate = ViewBindings.findChildViewById(rootView, id);
      if (sendDate == null) {
        break missingId;
      }

      id = R.id.teamFlag;
      ImageView teamFlag = ViewBindings.findChildViewById(rootView, id);
      if (teamFlag == null) {
        break missingId;
      }

      id = R.id.tv_attachment_count;
      TextView tvAttachmentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentCount == null) {
        break missingId;
      }

      id = R.id.tv_receiver_title;
      TextView tvReceiverTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverTitle == null) {
        break missingId;
      }

      id = R.id.tv_task_mark;
      TextView tvTaskMark = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskMark == null) {
        break missingId;
      }

      // This point is reached only when all twenty-three lookups returned non-null. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      return new MailItemAgreegatesBinding((LinearLayout) rootView, addressHandle, attachmentIcon,
          avatar, btReply, fContainer, intro, item, ivAttachIcon, ivSuspiciousSpam, label, llOpt,
          moreMenu, name, nameLayout, readFlag, receiver, receiverLayout, redFlag, sendDate,
          teamFlag, tvAttachmentCount, tvReceiverTitle, tvTaskMark);
    }
    // The saved int id is turned into its resource name so the exception says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

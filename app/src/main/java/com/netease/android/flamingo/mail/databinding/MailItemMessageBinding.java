/*
 * Holds typed references to every required view of the mail list item layout, so callers can use
 * them without lookups. inflate inflates the layout unattached and attaches it only if asked. bind
 * then looks up 26 views by id, in field-name order, inside one labeled block. The first lookup
 * that returns null breaks out to a NullPointerException naming that view. Only after all are
 * found is the root cast to ConstraintLayout and the binding built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.android.core.views.recycleritem.ConfirmDeletedButton;
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.tag.MailCellTagView;
import com.netease.android.flamingo.mail.views.AttachedLayout;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;

public final class MailItemMessageBinding implements ViewBinding {
  /**
   * The inflated layout's root, cast in bind, so the layout's root element has to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AttachedLayout attachContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView btReturnBottom;

  @NonNull
  public final FrameLayout checkbox;

  @NonNull
  public final EllipsizeLayout container2;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConfirmDeletedButton delete;

  @NonNull
  public final EllipsizeLayout firstContainer;

  @NonNull
  public final QMUIRadiusImageView headView;

  @NonNull
  public final ImageView isRed;

  @NonNull
  public final ImageView ivReadDrawable;

  @NonNull
  public final ImageView ivScheduler;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout readCatiner;

  @NonNull
  public final View readFlag;

  @NonNull
  public final FrameLayout redContainer;

  @NonNull
  public final ImageView replyFlag;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final SwipeMenuLayoutAndRight swipeLayout;

  @NonNull
  public final MailCellTagView tagView;

  @NonNull
  public final TextView tvMailSubject;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvReceiverSender;

  @NonNull
  public final TextView tvThreads;

  @NonNull
  public final View vSelect;

  @NonNull
  public final View vUnSelect;

  /**
   * The arguments are taken in the same order bind passes them, so adding a view means changing
   * the fields, this signature and the call in bind together. The constructor makes no null checks
   * of its own and relies on bind having verified each one.
   */
  public MailItemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachedLayout attachContainer, @NonNull View bottomDivider,
      @NonNull TextView btReturnBottom, @NonNull FrameLayout checkbox,
      @NonNull EllipsizeLayout container2, @NonNull ConstraintLayout content,
      @NonNull ConfirmDeletedButton delete, @NonNull EllipsizeLayout firstContainer,
      @NonNull QMUIRadiusImageView headView, @NonNull ImageView isRed,
      @NonNull ImageView ivReadDrawable, @NonNull ImageView ivScheduler,
      @NonNull LinearLayout llBottom, @NonNull RelativeLayout readCatiner, @NonNull View readFlag,
      @NonNull FrameLayout redContainer, @NonNull ImageView replyFlag, @NonNull TextView sendTime,
      @NonNull SwipeMenuLayoutAndRight swipeLayout, @NonNull MailCellTagView tagView,
      @NonNull TextView tvMailSubject, @NonNull TextView tvRead,
      @NonNull TextView tvReceiverSender, @NonNull TextView tvThreads, @NonNull View vSelect,
      @NonNull View vUnSelect) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.bottomDivider = bottomDivider;
    this.btReturnBottom = btReturnBottom;
    this.checkbox = checkbox;
    this.container2 = container2;
    this.content = content;
    this.delete = delete;
    this.firstContainer = firstContainer;
    this.headView = headView;
    this.isRed = isRed;
    this.ivReadDrawable = ivReadDrawable;
    this.ivScheduler = ivScheduler;
    this.llBottom = llBottom;
    this.readCatiner = readCatiner;
    this.readFlag = readFlag;
    this.redContainer = redContainer;
    this.replyFlag = replyFlag;
    this.sendTime = sendTime;
    this.swipeLayout = swipeLayout;
    this.tagView = tagView;
    this.tvMailSubject = tvMailSubject;
    this.tvRead = tvRead;
    this.tvReceiverSender = tvReceiverSender;
    this.tvThreads = tvThreads;
    this.vSelect = vSelect;
    this.vUnSelect = vUnSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the root returned is the item layout itself, and
    // attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.mail__item_message, parent, false);
    if (attachToParent) {
      // parent must not be null here; the single-argument inflate always passes null with false,
      // so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemMessageBinding bind(@NonNull View rootView) {
    // Holds the field name of the lookup currently being checked, so the exception after the block
    // can report which view was not found.
    String missingId;
    // break missingId jumps to the statement after this block, so the throw is reached only by a
    // failed lookup, and a successful pass returns inside the block.
    missingId: {
      // findViewById is generic, so a view whose type differs from the declared local fails with
      // ClassCastException here, not with the null check below.
      AttachedLayout attachContainer = rootView.findViewById(R.id.attach_container);
      // The name is set before the null test, so when the test breaks, missingId already names
      // this view.
      missingId = "attachContainer";
      if (attachContainer == null) {
        // If attach_container is missing, missingId is "attachContainer" and the message is
        // "Missing required view with ID: attachContainer".
        break missingId;
      }

      View bottomDivider = rootView.findViewById(R.id.bottom_divider);
      missingId = "bottomDivider";
      if (bottomDivider == null) {
        break missingId;
      }

      TextView btReturnBottom = rootView.findViewById(R.id.bt_return_bottom);
      missingId = "btReturnBottom";
      if (btReturnBottom == null) {
        break missingId;
      }

      FrameLayout checkbox = rootView.findViewById(R.id.checkbox);
      missingId = "checkbox";
      if (checkbox == null) {
        break missingId;
      }

      EllipsizeLayout container2 = rootView.findViewById(R.id.container2);
      missingId = "container2";
      if (container2 == null) {
        break missingId;
      }

      ConstraintLayout content = rootView.findViewById(R.id.content);
      missingId = "content";
      if (content == null) {
        break missingId;
      }

      ConfirmDeletedButton delete = rootView.findViewById(R.id.delete);
      missingId = "delete";
      if (delete == null) {
        break missingId;
      }

      EllipsizeLayout firstContainer = rootView.findViewById(R.id.first_container);
      missingId = "firstContainer";
      if (firstContainer == null) {
        break missingId;
      }

      QMUIRadiusImageView headView = rootView.findViewById(R.id.head_view);
      missingId = "headView";
      if (headView == null) {
        break missingId;
      }

      ImageView isRed = rootView.findViewById(R.id.is_red);
      missingId = "isRed";
      if (isRed == null) {
        break missingId;
      }

      ImageView ivReadDrawable = rootView.findViewById(R.id.iv_read_drawable);
      missingId = "ivReadDrawable";
      if (ivReadDrawable == null) {
        break missingId;
      }

      ImageView ivScheduler = rootView.findViewById(R.id.iv_scheduler);
      missingId = "ivScheduler";
      if (ivScheduler == null) {
        break missingId;
      }

      LinearLayout llBottom = rootView.findViewById(R.id.ll_bottom);
      missingId = "llBottom";
      if (llBottom == null) {
        break missingId;
      }

      RelativeLayout readCatiner = rootView.findViewById(R.id.read_catiner);
      missingId = "readCatiner";
      if (readCatiner == null) {
        break missingId;
      }

      View readFlag = rootView.findViewById(R.id.read_flag);
      missingId = "readFlag";
      if (readFlag == null) {
        break missingId;
      }

      FrameLayout redContainer = rootView.findViewById(R.id.red_container);
      missingId = "redContainer";
      if (redContainer == null) {
        break missingId;
      }

      ImageView replyFlag = rootView.findViewById(R.id.reply_flag);
      missingId = "replyFlag";
      if (replyFlag == null) {
        break missingId;
      }

      // The ids sendTime and swipeLayout are written as the fields are, while most other ids are
      // snake_case forms of the field names.
      TextView sendTime = rootView.findViewById(R.id.sendTime);
      missingId = "sendTime";
      if (sendTime == null) {
        break missingId;
      }

      SwipeMenuLayoutAndRight swipeLayout = rootView.findViewById(R.id.swipeLayout);
      missingId = "swipeLayout";
      if (swipeLayout == null) {
        break missingId;
      }

      MailCellTagView tagView = rootView.findViewById(R.id.tag_view);
      missingId = "tagView";
      if (tagView == null) {
        break missingId;
      }

      TextView tvMailSubject = rootView.findViewById(R.id.tv_mail_subject);
      missingId = "tvMailSubject";
      if (tvMailSubject == null) {
        break missingId;
      }

      TextView tvRead = rootView.findViewById(R.id.tv_read);
      missingId = "tvRead";
      if (tvRead == null) {
        break missingId;
      }

      TextView tvReceiverSender = rootView.findViewById(R.id.tv_receiver_sender);
      missingId = "tvReceiverSender";
      if (tvReceiverSender == null) {
        break missingId;
      }

      TextView tvThreads = rootView.findViewById(R.id.tv_threads);
      missingId = "tvThreads";
      if (tvThreads == null) {
        break missingId;
      }

      View vSelect = rootView.findViewById(R.id.v_select);
      missingId = "vSelect";
      if (vSelect == null) {
        break missingId;
      }

      // This is the last of the 26 lookups; since they run in this fixed order, when several views
      // are missing, only the first in the order is reported.
      View vUnSelect = rootView.findViewById(R.id.v_un_select);
      missingId = "vUnSelect";
      if (vUnSelect == null) {
        break missingId;
      }

      // This is reached only when all 26 lookups returned non-null, and the root cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new MailItemMessageBinding((ConstraintLayout) rootView, attachContainer, bottomDivider,
          btReturnBottom, checkbox, container2, content, delete, firstContainer, headView, isRed,
          ivReadDrawable, ivScheduler, llBottom, readCatiner, readFlag, redContainer, replyFlag,
          sendTime, swipeLayout, tagView, tvMailSubject, tvRead, tvReceiverSender, tvThreads, vSelect,
          vUnSelect);
    }
    // The message joins a fixed prefix with missingId; the exception is thrown only when a break
    // left the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

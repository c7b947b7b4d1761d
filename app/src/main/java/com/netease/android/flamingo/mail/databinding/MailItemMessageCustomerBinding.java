/*
 * Wraps one inflated mail list row layout and holds every child view it needs in a typed field.
 * Both inflate variants inflate the layout unattached, optionally add it to the parent, and then
 * hand the root to bind. bind looks up each view by id in a fixed order and builds the holder only
 * if all lookups succeed. Otherwise it throws, naming the first id that was not found.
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
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.core.views.recycleritem.ConfirmDeletedButton;
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.tag.MailCellTagView;
import com.netease.android.flamingo.mail.views.AttachedLayout;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;

/**
 * Instances are immutable, and every public field is non-null once construction succeeds. The
 * views are shared with the live hierarchy, so changes made through a field show up on screen
 * directly.
 */
public final class MailItemMessageCustomerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers cannot swap the root that the other
   * fields were found under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttachedLayout attachContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View checkbox;

  @NonNull
  public final EllipsizeLayout container2;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConfirmDeletedButton delete;

  @NonNull
  public final EllipsizeLayout firstContainer;

  @NonNull
  public final AvatarView headView;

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

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there.
   */
  private MailItemMessageCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachedLayout attachContainer, @NonNull View bottomDivider, @NonNull View checkbox,
      @NonNull EllipsizeLayout container2, @NonNull ConstraintLayout content,
      @NonNull ConfirmDeletedButton delete, @NonNull EllipsizeLayout firstContainer,
      @NonNull AvatarView headView, @NonNull ImageView isRed, @NonNull ImageView ivReadDrawable,
      @NonNull ImageView ivScheduler, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout readCatiner, @NonNull View readFlag,
      @NonNull FrameLayout redContainer, @NonNull ImageView replyFlag, @NonNull TextView sendTime,
      @NonNull SwipeMenuLayoutAndRight swipeLayout, @NonNull MailCellTagView tagView,
      @NonNull TextView tvMailSubject, @NonNull TextView tvRead, @NonNull TextView tvReceiverSender,
      @NonNull TextView tvThreads) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.bottomDivider = bottomDivider;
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
  }

  /**
   * Returns the same view object that bind received, narrowed to ConstraintLayout by the cast made
   * when the holder was built.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemMessageCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to generate layout params from, so the root's own
    // layout attributes are not applied until something else supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemMessageCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the call returns the layout root rather than the
    // parent. When given, the parent is still used to build layout params for that root.
    View root = inflater.inflate(R.layout.mail__item_message_customer, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding uses the same path as an externally inflated view, so lookup and error reporting
    // behave identically for both.
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy was inflated from this layout. All lookups run before the
   * cast to ConstraintLayout, so a root of another type only fails at construction, with a
   * ClassCastException.
   */
  @NonNull
  public static MailItemMessageCustomerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every failed check breaks out of this labeled block, skipping the return and falling through
    // to the throw, with id still holding the identifier of the view that was not found.
    missingId: {
      id = R.id.attach_container;
      // The generic return type is inferred from the variable's declared type. A view found under
      // this id but of an unrelated class therefore fails with a ClassCastException here rather
      // than yielding null.
      AttachedLayout attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.checkbox;
      View checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The lookups run in the same order as the fields, so when several views are absent, only
      // the earliest in this order is reported.
      id = R.id.container2;
      EllipsizeLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete;
      ConfirmDeletedButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.first_container;
      EllipsizeLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.head_view;
      AvatarView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.is_red;
      ImageView isRed = ViewBindings.findChildViewById(rootView, id);
      if (isRed == null) {
        break missingId;
      }

      id = R.id.iv_read_drawable;
      ImageView ivReadDrawable = ViewBindings.findChildViewById(rootView, id);
      if (ivReadDrawable == null) {
        break missingId;
      }

      id = R.id.iv_scheduler;
      ImageView ivScheduler = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduler == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.read_catiner;
      RelativeLayout readCatiner = ViewBindings.findChildViewById(rootView, id);
      if (readCatiner == null) {
        break missingId;
      }

      id = R.id.read_flag;
      View readFlag = ViewBindings.findChildViewById(rootView, id);
      if (readFlag == null) {
        break missingId;
      }

      id = R.id.red_container;
      FrameLayout redContainer = ViewBindings.findChildViewById(rootView, id);
      if (redContainer == null) {
        break missingId;
      }

      id = R.id.reply_flag;
      ImageView replyFlag = ViewBindings.findChildViewById(rootView, id);
      if (replyFlag == null) {
        break missingId;
      }

      // Ids are referenced exactly as declared in the layout, so renaming an id in the XML means
      // changing it here too.
      id = R.id.sendTime;
      TextView sendTime = ViewBindings.findChildViewById(rootView, id);
      if (sendTime == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeMenuLayoutAndRight swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tag_view;
      MailCellTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.tv_mail_subject;
      TextView tvMailSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvMailSubject == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_receiver_sender;
      TextView tvReceiverSender = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverSender == null) {
        break missingId;
      }

      id = R.id.tv_threads;
      TextView tvThreads = ViewBindings.findChildViewById(rootView, id);
      if (tvThreads == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The root is cast rather than looked up
      // because it is the view passed in, not one of its children.
      return new MailItemMessageCustomerBinding((ConstraintLayout) rootView, attachContainer,
          bottomDivider, checkbox, container2, content, delete, firstContainer, headView, isRed,
          ivReadDrawable, ivScheduler, llBottom, readCatiner, readFlag, redContainer, replyFlag,
          sendTime, swipeLayout, tagView, tvMailSubject, tvRead, tvReceiverSender, tvThreads);
    }
    // getResourceName gives the full "package:type/entry" form. For example, if tv_read is absent
    // but every earlier view is present, id is R.id.tv_read and the message ends in "id/tv_read".
    String missingId = rootView.getResources().getResourceName(id);
    // Views after the missing one are never looked up, so fixing the reported id may expose
    // another missing view on the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

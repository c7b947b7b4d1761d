/*
 * Gives typed access to the root LinearLayout and thirty child views of the
 * mail__item_message_search layout resource, so callers reach each view through a final field
 * instead of repeated id lookups. Both inflate overloads inflate that layout and pass its root to
 * bind. bind looks up every child id in a fixed order and hands all of them to the private
 * constructor. If any child is absent, bind throws a NullPointerException naming the first missing
 * id, so a finished binding never holds a null field.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.netease.android.flamingo.common.ui.views.AttachedLayout;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.tag.MailCellTagView;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;

/**
 * Immutable holder of view references: every field is final and set once in the constructor, and
 * the only way to get an instance is through bind or the inflate methods that call it.
 */
public final class MailItemMessageSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed LinearLayout because bind casts the
   * passed root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttachedLayout attachContainer;

  @NonNull
  public final TextView btMoreCloud;

  /**
   * Typed FrameLayout, not CheckBox, so checked-state methods are not available on it; the
   * CheckBox field in this binding is isRed.
   */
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
  public final AvatarView headView;

  @NonNull
  public final CheckBox isRed;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivReadDrawable;

  @NonNull
  public final ImageView ivScheduler;

  @NonNull
  public final ImageView ivStarFlag;

  @NonNull
  public final ImageView ivTeamFlag;

  @NonNull
  public final FrameLayout llBottom;

  @NonNull
  public final TextView mailContent;

  @NonNull
  public final RelativeLayout readContainer;

  @NonNull
  public final ImageView readFlag;

  @NonNull
  public final TextView searchAttach;

  @NonNull
  public final TextView sendTime;

  /**
   * Found as a descendant of the root by id, so it is a child view and not the root LinearLayout
   * itself.
   */
  @NonNull
  public final SwipeMenuLayoutAndRight swipeLayout;

  @NonNull
  public final MailCellTagView tagView;

  @NonNull
  public final TextView taskLable;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView tvMailSubject;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvReceiverSender;

  @NonNull
  public final TextView tvThreads;

  /**
   * Typed as plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View vSelect;

  @NonNull
  public final View vUnSelect;

  /**
   * Private so instances can only come from bind, which passes every argument in declaration order
   * and only after each one has been checked for null.
   */
  private MailItemMessageSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AttachedLayout attachContainer, @NonNull TextView btMoreCloud,
      @NonNull FrameLayout checkbox, @NonNull EllipsizeLayout container2,
      @NonNull ConstraintLayout content, @NonNull ConfirmDeletedButton delete,
      @NonNull EllipsizeLayout firstContainer, @NonNull AvatarView headView,
      @NonNull CheckBox isRed, @NonNull ImageView ivMedal, @NonNull ImageView ivReadDrawable,
      @NonNull ImageView ivScheduler, @NonNull ImageView ivStarFlag, @NonNull ImageView ivTeamFlag,
      @NonNull FrameLayout llBottom, @NonNull TextView mailContent,
      @NonNull RelativeLayout readContainer, @NonNull ImageView readFlag,
      @NonNull TextView searchAttach, @NonNull TextView sendTime,
      @NonNull SwipeMenuLayoutAndRight swipeLayout, @NonNull MailCellTagView tagView,
      @NonNull TextView taskLable, @NonNull LinearLayout timeContainer,
      @NonNull TextView tvMailSubject, @NonNull TextView tvRead, @NonNull TextView tvReceiverSender,
      @NonNull TextView tvThreads, @NonNull View vSelect, @NonNull View vUnSelect) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.btMoreCloud = btMoreCloud;
    this.checkbox = checkbox;
    this.container2 = container2;
    this.content = content;
    this.delete = delete;
    this.firstContainer = firstContainer;
    this.headView = headView;
    this.isRed = isRed;
    this.ivMedal = ivMedal;
    this.ivReadDrawable = ivReadDrawable;
    this.ivScheduler = ivScheduler;
    this.ivStarFlag = ivStarFlag;
    this.ivTeamFlag = ivTeamFlag;
    this.llBottom = llBottom;
    this.mailContent = mailContent;
    this.readContainer = readContainer;
    this.readFlag = readFlag;
    this.searchAttach = searchAttach;
    this.sendTime = sendTime;
    this.swipeLayout = swipeLayout;
    this.tagView = tagView;
    this.taskLable = taskLable;
    this.timeContainer = timeContainer;
    this.tvMailSubject = tvMailSubject;
    this.tvRead = tvRead;
    this.tvReceiverSender = tvReceiverSender;
    this.tvThreads = tvThreads;
    this.vSelect = vSelect;
    this.vUnSelect = vUnSelect;
  }

  /**
   * Returns the same LinearLayout that was passed to bind; a caller attaching this binding to a
   * hierarchy adds this view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params
   * resolved against a parent; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static MailItemMessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView would otherwise
   * throw; a null parent is only usable with false.
   */
  @NonNull
  public static MailItemMessageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so LayoutInflater returns the layout's own root
    // rather than the parent. The parent, when given, is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.mail__item_message_search, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the inflated layout, which is
      // what bind needs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated root of this layout: the lookups search its descendants, and the
   * final constructor call casts it to LinearLayout, throwing ClassCastException for any other
   * root type.
   */
  @NonNull
  public static MailItemMessageSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name below.
    int id;
    // Labeled block: any failed lookup breaks out past the return and falls through to the throw
    // below, with id still holding the failing lookup. For example, if R.id.delete were absent,
    // the first five lookups succeed, the sixth breaks out, and the message names the delete id.
    missingId: {
      id = R.id.attach_container;
      // findChildViewById is generic and the result type is taken from the variable, so a view
      // that exists but has a different class fails with ClassCastException here instead of taking
      // the null path.
      AttachedLayout attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.bt_more_cloud;
      TextView btMoreCloud = ViewBindings.findChildViewById(rootView, id);
      if (btMoreCloud == null) {
        break missingId;
      }

      id = R.id.checkbox;
      FrameLayout checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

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

      // The only CheckBox looked up; later code can read or set its checked state through the
      // isRed field.
      id = R.id.is_red;
      CheckBox isRed = ViewBindings.findChildViewById(rootView, id);
      if (isRed == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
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

      id = R.id.iv_star_flag;
      ImageView ivStarFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivStarFlag == null) {
        break missingId;
      }

      id = R.id.iv_team_flag;
      ImageView ivTeamFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamFlag == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      FrameLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.mail_content;
      TextView mailContent = ViewBindings.findChildViewById(rootView, id);
      if (mailContent == null) {
        break missingId;
      }

      id = R.id.read_container;
      RelativeLayout readContainer = ViewBindings.findChildViewById(rootView, id);
      if (readContainer == null) {
        break missingId;
      }

      id = R.id.read_flag;
      ImageView readFlag = ViewBindings.findChildViewById(rootView, id);
      if (readFlag == null) {
        break missingId;
      }

      id = R.id.search_attach;
      TextView searchAttach = ViewBindings.findChildViewById(rootView, id);
      if (searchAttach == null) {
        break missingId;
      }

      id = R.id.sendTime;
      TextView sendTime = ViewBindings.findChildViewById(rootView, id);
      if (sendTime == null) {
        break missingId;
      }

      // If this lookup fails, every later id is never searched, and the error reports only this
      // first missing view.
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

      id = R.id.task_lable;
      TextView taskLable = ViewBindings.findChildViewById(rootView, id);
      if (taskLable == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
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

      // Looked up as a plain View, so any view class carrying this id satisfies the check.
      id = R.id.v_select;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all thirty children were found.
      id = R.id.v_un_select;
      View vUnSelect = ViewBindings.findChildViewById(rootView, id);
      if (vUnSelect == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Reordering two views of the
      // same type, such as two TextViews, would still compile but would swap the fields.
      return new MailItemMessageSearchBinding((LinearLayout) rootView, attachContainer, btMoreCloud,
          checkbox, container2, content, delete, firstContainer, headView, isRed, ivMedal,
          ivReadDrawable, ivScheduler, ivStarFlag, ivTeamFlag, llBottom, mailContent, readContainer,
          readFlag, searchAttach, sendTime, swipeLayout, tagView, taskLable,
          timeContainer, tvMailSubject, tvRead, tvReceiverSender, tvThreads, vSelect,
          vUnSelect);
    }
    // Reached only through a break, so id is always the lookup that returned null. getResourceName
    // turns it into the package:type/entry form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so neither bind nor the inflate methods declare it.
    // Callers see the failure the first time a layout lacking a required id is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

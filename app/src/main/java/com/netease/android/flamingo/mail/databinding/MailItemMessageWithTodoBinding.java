/*
 * Wraps one inflated mail list row in an object whose fields point straight at its child views, so
 * callers skip repeated id lookups. Both inflate overloads create the view tree from
 * R.layout.mail__item_message_with_todo and hand it to bind, which resolves every child by id and
 * only then calls the private constructor. The lookups run in a fixed order, and the first missing
 * view ends the process with a NullPointerException naming that id. A binding is never built with
 * only some of its views. After construction it holds no other state, and every field is final.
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
import com.netease.android.flamingo.common.ui.views.CirclePercentView;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.tag.MailCellTagView;
import com.netease.android.flamingo.mail.views.AttachedLayout;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;

/**
 * Instances come only from bind, because the constructor is private, and each inflate overload
 * ends in bind. Holding a binding keeps its whole view tree reachable, so a caller reusing a row
 * should keep one binding per inflated root.
 */
public final class MailItemMessageWithTodoBinding implements ViewBinding {
  /**
   * Holds the same object bind received, cast to ConstraintLayout. getRoot returns it without
   * further checks.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is non-null once the object exists, because bind throws before construction
   * if any lookup fails. Callers can use the fields directly without null checks.
   */
  @NonNull
  public final AttachedLayout attachContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView btOpenAllTodo;

  @NonNull
  public final TextView btReturnBottom;

  @NonNull
  public final TextView cancelTimeLeft;

  @NonNull
  public final FrameLayout cancelTimerContainer;

  @NonNull
  public final FrameLayout checkbox;

  @NonNull
  public final CirclePercentView circleView;

  @NonNull
  public final EllipsizeLayout container2;

  @NonNull
  public final EllipsizeLayout container3;

  /**
   * This is found by id among the root's descendants, so it is a separate ConstraintLayout nested
   * inside rootView, not rootView itself.
   */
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
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivReadDrawable;

  @NonNull
  public final ImageView ivScheduler;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout mailLikeContainer;

  @NonNull
  public final RelativeLayout readCatiner;

  @NonNull
  public final ImageView readFlag;

  @NonNull
  public final TextView readStatus;

  @NonNull
  public final FrameLayout redContainer;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final SwipeMenuLayoutAndRight swipeLayout;

  @NonNull
  public final MailCellTagView tagView;

  @NonNull
  public final TextView taskLable;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvMailSubject;

  @NonNull
  public final TextView tvMailSummary;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvReceiverSender;

  @NonNull
  public final TextView tvThreads;

  @NonNull
  public final TextView tvTopText;

  @NonNull
  public final LinearLayout vMailTopOpt;

  @NonNull
  public final LinearLayout vOpenTodo;

  @NonNull
  public final View vSelect;

  @NonNull
  public final LinearLayout vSetTodo;

  @NonNull
  public final ImageView vTodoTag;

  @NonNull
  public final View vUnSelect;

  /**
   * Takes the root plus every resolved child in the same order as the field declarations. Passing
   * two views of the same type in swapped positions would still compile but would bind the wrong
   * views, so the call in bind must keep this order.
   */
  private MailItemMessageWithTodoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachedLayout attachContainer, @NonNull View bottomDivider,
      @NonNull TextView btOpenAllTodo, @NonNull TextView btReturnBottom,
      @NonNull TextView cancelTimeLeft, @NonNull FrameLayout cancelTimerContainer,
      @NonNull FrameLayout checkbox, @NonNull CirclePercentView circleView,
      @NonNull EllipsizeLayout container2, @NonNull EllipsizeLayout container3,
      @NonNull ConstraintLayout content, @NonNull ConfirmDeletedButton delete,
      @NonNull EllipsizeLayout firstContainer, @NonNull AvatarView headView,
      @NonNull ImageView isRed, @NonNull ImageView ivMedal, @NonNull ImageView ivReadDrawable,
      @NonNull ImageView ivScheduler, @NonNull ImageView ivTop, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout mailLikeContainer, @NonNull RelativeLayout readCatiner,
      @NonNull ImageView readFlag, @NonNull TextView readStatus,
      @NonNull FrameLayout redContainer, @NonNull TextView sendTime,
      @NonNull SwipeMenuLayoutAndRight swipeLayout, @NonNull MailCellTagView tagView,
      @NonNull TextView taskLable, @NonNull TextView tvBottomText, @NonNull TextView tvLikeCount,
      @NonNull TextView tvMailSubject, @NonNull TextView tvMailSummary, @NonNull TextView tvRead,
      @NonNull TextView tvReceiverSender, @NonNull TextView tvThreads, @NonNull TextView tvTopText,
      @NonNull LinearLayout vMailTopOpt, @NonNull LinearLayout vOpenTodo, @NonNull View vSelect,
      @NonNull LinearLayout vSetTodo, @NonNull ImageView vTodoTag, @NonNull View vUnSelect) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.bottomDivider = bottomDivider;
    this.btOpenAllTodo = btOpenAllTodo;
    this.btReturnBottom = btReturnBottom;
    this.cancelTimeLeft = cancelTimeLeft;
    this.cancelTimerContainer = cancelTimerContainer;
    this.checkbox = checkbox;
    this.circleView = circleView;
    this.container2 = container2;
    this.container3 = container3;
    this.content = content;
    this.delete = delete;
    this.firstContainer = firstContainer;
    this.headView = headView;
    this.isRed = isRed;
    this.ivMedal = ivMedal;
    this.ivReadDrawable = ivReadDrawable;
    this.ivScheduler = ivScheduler;
    this.ivTop = ivTop;
    this.llBottom = llBottom;
    this.mailLikeContainer = mailLikeContainer;
    this.readCatiner = readCatiner;
    this.readFlag = readFlag;
    this.readStatus = readStatus;
    this.redContainer = redContainer;
    this.sendTime = sendTime;
    this.swipeLayout = swipeLayout;
    this.tagView = tagView;
    this.taskLable = taskLable;
    this.tvBottomText = tvBottomText;
    this.tvLikeCount = tvLikeCount;
    this.tvMailSubject = tvMailSubject;
    this.tvMailSummary = tvMailSummary;
    this.tvRead = tvRead;
    this.tvReceiverSender = tvReceiverSender;
    this.tvThreads = tvThreads;
    this.tvTopText = tvTopText;
    this.vMailTopOpt = vMailTopOpt;
    this.vOpenTodo = vOpenTodo;
    this.vSelect = vSelect;
    this.vSetTodo = vSetTodo;
    this.vTodoTag = vTodoTag;
    this.vUnSelect = vUnSelect;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type. Callers can use this
   * root without a cast, for example to add it to a container or to pass it to a list holder.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attaching. The root then gets no
   * layout params from a parent, so any layout_ attributes on the layout's root element are
   * dropped.
   */
  @NonNull
  public static MailItemMessageWithTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build the root's layout params. Attaching happens afterwards, and
   * only when attachToParent is true.
   */
  @NonNull
  public static MailItemMessageWithTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument is passed even when attachToParent is true. LayoutInflater would
    // otherwise return the parent instead of the new root, and bind would then look for the row's
    // children under the wrong view.
    View root = inflater.inflate(R.layout.mail__item_message_with_todo, parent, false);
    // A null parent with attachToParent set to true fails at addView with a NullPointerException.
    // This happens after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attached, bind runs after addView, so a missing id throws while the row is already in
    // the parent.
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere, but the view must be a ConstraintLayout
   * whose descendants carry every id checked below. Otherwise bind throws either the missing-view
   * exception or a ClassCastException at the cast.
   */
  @NonNull
  public static MailItemMessageWithTodoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; its id is then reported below.
    int id;
    missingId: {
      // Each id is stored before its lookup because, after a break, this variable is the only
      // record of which lookup failed. Moving the assignment below the null check would report the
      // previous id instead.
      id = R.id.attach_container;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
      // rootView itself. If rootView is not a ViewGroup it returns null, so the first check
      // already fails.
      AttachedLayout attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bt_open_all_todo;
      TextView btOpenAllTodo = ViewBindings.findChildViewById(rootView, id);
      if (btOpenAllTodo == null) {
        break missingId;
      }

      id = R.id.bt_return_bottom;
      TextView btReturnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btReturnBottom == null) {
        break missingId;
      }

      id = R.id.cancel_time_left;
      TextView cancelTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (cancelTimeLeft == null) {
        break missingId;
      }

      id = R.id.cancel_timer_container;
      FrameLayout cancelTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancelTimerContainer == null) {
        break missingId;
      }

      id = R.id.checkbox;
      FrameLayout checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.circle_view;
      CirclePercentView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.container2;
      EllipsizeLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container3;
      EllipsizeLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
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

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.mail_like_container;
      LinearLayout mailLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (mailLikeContainer == null) {
        break missingId;
      }

      id = R.id.read_catiner;
      RelativeLayout readCatiner = ViewBindings.findChildViewById(rootView, id);
      if (readCatiner == null) {
        break missingId;
      }

      id = R.id.read_flag;
      ImageView readFlag = ViewBindings.findChildViewById(rootView, id);
      if (readFlag == null) {
        break missingId;
      }

      id = R.id.read_status;
      TextView readStatus = ViewBindings.findChildViewById(rootView, id);
      if (readStatus == null) {
        break missingId;
      }

      id = R.id.red_container;
      FrameLayout redContainer = ViewBindings.findChildViewById(rootView, id);
      if (redContainer == null) {
        break missingId;
      }

      // Unlike most ids here, this one and swipeLayout are written in camelCase. The field name
      // matches the layout id exactly, so renaming the id in the layout must be mirrored here.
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

      id = R.id.task_lable;
      TextView taskLable = ViewBindings.findChildViewById(rootView, id);
      if (taskLable == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      TextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_mail_subject;
      TextView tvMailSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvMailSubject == null) {
        break missingId;
      }

      id = R.id.tv_mail_summary;
      TextView tvMailSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvMailSummary == null) {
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

      id = R.id.tv_top_text;
      TextView tvTopText = ViewBindings.findChildViewById(rootView, id);
      if (tvTopText == null) {
        break missingId;
      }

      id = R.id.v_mail_top_opt;
      LinearLayout vMailTopOpt = ViewBindings.findChildViewById(rootView, id);
      if (vMailTopOpt == null) {
        break missingId;
      }

      id = R.id.v_open_todo;
      LinearLayout vOpenTodo = ViewBindings.findChildViewById(rootView, id);
      if (vOpenTodo == null) {
        break missingId;
      }

      id = R.id.v_select;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      id = R.id.v_set_todo;
      LinearLayout vSetTodo = ViewBindings.findChildViewById(rootView, id);
      if (vSetTodo == null) {
        break missingId;
      }

      id = R.id.v_todo_tag;
      ImageView vTodoTag = ViewBindings.findChildViewById(rootView, id);
      if (vTodoTag == null) {
        break missingId;
      }

      // This is the last required view. Reaching the return below means all lookups succeeded.
      id = R.id.v_un_select;
      View vUnSelect = ViewBindings.findChildViewById(rootView, id);
      if (vUnSelect == null) {
        break missingId;
      }

      // The cast happens only after every child was found. A root of the wrong type with all ids
      // present therefore throws ClassCastException rather than the missing-view exception.
      return new MailItemMessageWithTodoBinding((ConstraintLayout) rootView, attachContainer,
          bottomDivider, btOpenAllTodo, btReturnBottom, cancelTimeLeft, cancelTimerContainer,
          checkbox, circleView, container2, container3, content, delete, firstContainer, headView,
          isRed, ivMedal, ivReadDrawable, ivScheduler, ivTop, llBottom, mailLikeContainer,
          readCatiner, readFlag, readStatus, redContainer, sendTime, swipeLayout, tagView, taskLable,
          tvBottomText, tvLikeCount, tvMailSubject, tvMailSummary, tvRead, tvReceiverSender,
          tvThreads, tvTopText, vMailTopOpt, vOpenTodo, vSelect, vSetTodo, vTodoTag, vUnSelect);
    }
    // Only reached through a break. For example, if every view up to container2 exists but
    // R.id.container3 does not, the id holds container3 and getResourceName gives a name of the
    // form package:id/container3.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries that resource
    // name, so the failing id can be read from the exception text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

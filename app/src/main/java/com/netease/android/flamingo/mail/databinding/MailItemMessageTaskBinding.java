/*
 * Wraps the inflated mail__item_message_task layout and exposes each of its children as a typed
 * final field, so callers do not repeat view lookups. Both inflate overloads inflate the layout
 * and pass the result to bind. bind looks up every child by id and calls the private constructor
 * only after all are found, so no instance ever exists with a missing child. Nothing changes after
 * construction, and each call yields a new instance over whatever view tree it was given.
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
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.common.ui.views.AttachedLayout;
import com.netease.android.flamingo.common.ui.views.StackAvatarLayout;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;

public final class MailItemMessageTaskBinding implements ViewBinding {
  /**
   * This is the layout's top view, kept private and exposed only through getRoot. bind gets it by
   * casting the view it was given. It is never the same object as the content field, because child
   * lookups search only below the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttachedLayout attachContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView bottomMoreTask;

  @NonNull
  public final TextView btReturnBottom;

  @NonNull
  public final FrameLayout checkbox;

  /**
   * container2, container3 and firstContainer share the EllipsizeLayout type, as do many TextView
   * fields below. The compiler cannot catch a mix-up between same-typed fields; only the id used
   * in bind decides which view each field receives.
   */
  @NonNull
  public final EllipsizeLayout container2;

  @NonNull
  public final EllipsizeLayout container3;

  @NonNull
  public final ConstraintLayout content;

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
  public final LinearLayout llBottomEnd;

  @NonNull
  public final LinearLayout mailLikeContainer;

  @NonNull
  public final RelativeLayout readContainer;

  @NonNull
  public final ImageView readFlag;

  @NonNull
  public final FrameLayout redContainer;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final SwipeMenuLayoutAndRight swipeLayout;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvMailDeadline;

  @NonNull
  public final TextView tvMailSubject;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvReceiverSender;

  /**
   * vSelect and vUnSelect are typed as plain View, so bind accepts a view of any class that
   * carries those ids.
   */
  @NonNull
  public final View vSelect;

  @NonNull
  public final View vUnSelect;

  @NonNull
  public final StackAvatarLayout vgTaskMemberAvatars;

  /**
   * It is private so that bind is the only way to build an instance. It stores each argument
   * unchecked and relies on bind having rejected any null lookup first.
   */
  private MailItemMessageTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachedLayout attachContainer, @NonNull View bottomDivider,
      @NonNull TextView bottomMoreTask, @NonNull TextView btReturnBottom,
      @NonNull FrameLayout checkbox, @NonNull EllipsizeLayout container2,
      @NonNull EllipsizeLayout container3, @NonNull ConstraintLayout content,
      @NonNull EllipsizeLayout firstContainer, @NonNull AvatarView headView,
      @NonNull ImageView isRed, @NonNull ImageView ivReadDrawable, @NonNull ImageView ivScheduler,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llBottomEnd,
      @NonNull LinearLayout mailLikeContainer, @NonNull RelativeLayout readContainer,
      @NonNull ImageView readFlag, @NonNull FrameLayout redContainer, @NonNull TextView sendTime,
      @NonNull SwipeMenuLayoutAndRight swipeLayout, @NonNull TextView tvBottomText,
      @NonNull TextView tvLikeCount, @NonNull TextView tvMailDeadline,
      @NonNull TextView tvMailSubject, @NonNull TextView tvProgress, @NonNull TextView tvRead,
      @NonNull TextView tvReceiverSender, @NonNull View vSelect, @NonNull View vUnSelect,
      @NonNull StackAvatarLayout vgTaskMemberAvatars) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.bottomDivider = bottomDivider;
    this.bottomMoreTask = bottomMoreTask;
    this.btReturnBottom = btReturnBottom;
    this.checkbox = checkbox;
    this.container2 = container2;
    this.container3 = container3;
    this.content = content;
    this.firstContainer = firstContainer;
    this.headView = headView;
    this.isRed = isRed;
    this.ivReadDrawable = ivReadDrawable;
    this.ivScheduler = ivScheduler;
    this.llBottom = llBottom;
    this.llBottomEnd = llBottomEnd;
    this.mailLikeContainer = mailLikeContainer;
    this.readContainer = readContainer;
    this.readFlag = readFlag;
    this.redContainer = redContainer;
    this.sendTime = sendTime;
    this.swipeLayout = swipeLayout;
    this.tvBottomText = tvBottomText;
    this.tvLikeCount = tvLikeCount;
    this.tvMailDeadline = tvMailDeadline;
    this.tvMailSubject = tvMailSubject;
    this.tvProgress = tvProgress;
    this.tvRead = tvRead;
    this.tvReceiverSender = tvReceiverSender;
    this.vSelect = vSelect;
    this.vUnSelect = vUnSelect;
    this.vgTaskMemberAvatars = vgTaskMemberAvatars;
  }

  /**
   * Returns the same root that was inflated or passed to bind, typed as ConstraintLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from and the root is not attached. Callers that need those params should use the
   * three-argument overload.
   */
  @NonNull
  public static MailItemMessageTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemMessageTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with attachToRoot true returns the parent
    // rather than the new view, and bind needs the layout's own root. Passing parent still lets
    // LayoutParams be built from it.
    View root = inflater.inflate(R.layout.mail__item_message_task, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemMessageTaskBinding bind(@NonNull View rootView) {
    // Finds each required child in order; the first missing one is reported by its resource name.
    int id;
    // The labeled block is the success path. Any failed lookup breaks out with id still holding
    // the id that failed, and the code after the block turns that id into the error message.
    missingId: {
      id = R.id.attach_container;
      // findChildViewById returns an inferred type, so if the view with this id is not an
      // AttachedLayout, the assignment throws ClassCastException rather than yielding null. The
      // same holds for every typed lookup below.
      AttachedLayout attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_more_task;
      TextView bottomMoreTask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMoreTask == null) {
        break missingId;
      }

      id = R.id.bt_return_bottom;
      TextView btReturnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btReturnBottom == null) {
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

      id = R.id.ll_bottom_end;
      LinearLayout llBottomEnd = ViewBindings.findChildViewById(rootView, id);
      if (llBottomEnd == null) {
        break missingId;
      }

      id = R.id.mail_like_container;
      LinearLayout mailLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (mailLikeContainer == null) {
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

      id = R.id.red_container;
      FrameLayout redContainer = ViewBindings.findChildViewById(rootView, id);
      if (redContainer == null) {
        break missingId;
      }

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

      id = R.id.tv_mail_deadline;
      TextView tvMailDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvMailDeadline == null) {
        break missingId;
      }

      id = R.id.tv_mail_subject;
      TextView tvMailSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvMailSubject == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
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

      id = R.id.v_select;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      id = R.id.v_un_select;
      View vUnSelect = ViewBindings.findChildViewById(rootView, id);
      if (vUnSelect == null) {
        break missingId;
      }

      id = R.id.vg_task_member_avatars;
      StackAvatarLayout vgTaskMemberAvatars = ViewBindings.findChildViewById(rootView, id);
      if (vgTaskMemberAvatars == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. With so many same-typed views,
      // swapping two TextViews would compile and silently bind each field to the other's view. The
      // root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new MailItemMessageTaskBinding((ConstraintLayout) rootView, attachContainer,
          bottomDivider, bottomMoreTask, btReturnBottom, checkbox, container2, container3, content,
          firstContainer, headView, isRed, ivReadDrawable, ivScheduler, llBottom, llBottomEnd,
          mailLikeContainer, readContainer, readFlag, redContainer, sendTime, swipeLayout,
          tvBottomText, tvLikeCount, tvMailDeadline, tvMailSubject, tvProgress, tvRead,
          tvReceiverSender, vSelect, vUnSelect, vgTaskMemberAvatars);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full resource name
    // for the message, and itself throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // It is thrown as a NullPointerException, so callers catching other exception types will not
    // intercept a layout that lacks one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the mail__item_message_contact_mail_list layout: a LinearLayout root with thirty-two
 * required descendants. inflate builds the tree without attaching it, adds it to a parent only if
 * asked, and passes the root to bind. bind looks up each descendant by id in a fixed order and
 * stops at the first one that is absent, reporting its resource name. If all are found, it builds
 * the holder through the private constructor, and callers then read the public final fields.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.common.ui.views.AttachedLayout;
import com.netease.android.flamingo.common.ui.views.CirclePercentView;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.tag.MailCellTagView;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;

public final class MailItemMessageContactMailListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AttachedLayout, so the view under attach_container must be that class or a
   * subclass, or bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AttachedLayout attachContainer;

  /**
   * cancelTimeLeft and cancelTimerContainer have separate ids and both are required, so a layout
   * lacking either one cannot be bound.
   */
  @NonNull
  public final TextView cancelTimeLeft;

  @NonNull
  public final FrameLayout cancelTimerContainer;

  /**
   * Held as FrameLayout: the view under the id checkbox must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout checkbox;

  /**
   * Likewise, the view under circle_view must be a CirclePercentView.
   */
  @NonNull
  public final CirclePercentView circleView;

  /**
   * container2, container3 and firstContainer all share the EllipsizeLayout type, and each of
   * their ids must resolve to that class.
   */
  @NonNull
  public final EllipsizeLayout container2;

  @NonNull
  public final EllipsizeLayout container3;

  /**
   * Found under the id content like any other descendant, so it is never the root itself.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final EllipsizeLayout firstContainer;

  /**
   * The view under head_view must be an AvatarView.
   */
  @NonNull
  public final AvatarView headView;

  /**
   * isLater, isRed, ivMedal, ivScheduler, ivStarFlag, ivTeamFlag and readFlag are all held as
   * ImageView, so any ImageView subclass passes the lookup cast.
   */
  @NonNull
  public final ImageView isLater;

  @NonNull
  public final ImageView isRed;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivScheduler;

  @NonNull
  public final ImageView ivStarFlag;

  @NonNull
  public final ImageView ivTeamFlag;

  @NonNull
  public final FrameLayout laterContainer;

  /**
   * A LinearLayout below the root; the lookup skips the root, so it is a separate view even though
   * it has the root's class.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ImageView readFlag;

  @NonNull
  public final TextView readStatus;

  @NonNull
  public final FrameLayout redContainer;

  @NonNull
  public final TextView sendTime;

  /**
   * The view under the id swipeLayout must be a SwipeMenuLayoutAndRight.
   */
  @NonNull
  public final SwipeMenuLayoutAndRight swipeLayout;

  /**
   * The view under tag_view must be a MailCellTagView.
   */
  @NonNull
  public final MailCellTagView tagView;

  @NonNull
  public final TextView taskLable;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView tvMailSubject;

  @NonNull
  public final TextView tvMailSummary;

  @NonNull
  public final TextView tvReceiverSender;

  @NonNull
  public final TextView tvThreads;

  /**
   * vSelect and vUnSelect are held as plain View, so callers that need a subclass API must cast
   * these fields themselves.
   */
  @NonNull
  public final View vSelect;

  @NonNull
  public final View vUnSelect;

  /**
   * Stores the references in argument order and checks nothing, so validation lives in bind, its
   * only caller.
   */
  private MailItemMessageContactMailListBinding(@NonNull LinearLayout rootView,
      @NonNull AttachedLayout attachContainer, @NonNull TextView cancelTimeLeft,
      @NonNull FrameLayout cancelTimerContainer, @NonNull FrameLayout checkbox,
      @NonNull CirclePercentView circleView, @NonNull EllipsizeLayout container2,
      @NonNull EllipsizeLayout container3, @NonNull ConstraintLayout content,
      @NonNull EllipsizeLayout firstContainer, @NonNull AvatarView headView,
      @NonNull ImageView isLater, @NonNull ImageView isRed, @NonNull ImageView ivMedal,
      @NonNull ImageView ivScheduler, @NonNull ImageView ivStarFlag,
      @NonNull ImageView ivTeamFlag, @NonNull FrameLayout laterContainer,
      @NonNull LinearLayout llBottom, @NonNull ImageView readFlag, @NonNull TextView readStatus,
      @NonNull FrameLayout redContainer, @NonNull TextView sendTime,
      @NonNull SwipeMenuLayoutAndRight swipeLayout, @NonNull MailCellTagView tagView,
      @NonNull TextView taskLable, @NonNull LinearLayout timeContainer,
      @NonNull TextView tvMailSubject, @NonNull TextView tvMailSummary,
      @NonNull TextView tvReceiverSender, @NonNull TextView tvThreads, @NonNull View vSelect,
      @NonNull View vUnSelect) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.cancelTimeLeft = cancelTimeLeft;
    this.cancelTimerContainer = cancelTimerContainer;
    this.checkbox = checkbox;
    this.circleView = circleView;
    this.container2 = container2;
    this.container3 = container3;
    this.content = content;
    this.firstContainer = firstContainer;
    this.headView = headView;
    this.isLater = isLater;
    this.isRed = isRed;
    this.ivMedal = ivMedal;
    this.ivScheduler = ivScheduler;
    this.ivStarFlag = ivStarFlag;
    this.ivTeamFlag = ivTeamFlag;
    this.laterContainer = laterContainer;
    this.llBottom = llBottom;
    this.readFlag = readFlag;
    this.readStatus = readStatus;
    this.redContainer = redContainer;
    this.sendTime = sendTime;
    this.swipeLayout = swipeLayout;
    this.tagView = tagView;
    this.taskLable = taskLable;
    this.timeContainer = timeContainer;
    this.tvMailSubject = tvMailSubject;
    this.tvMailSummary = tvMailSummary;
    this.tvReceiverSender = tvReceiverSender;
    this.tvThreads = tvThreads;
    this.vSelect = vSelect;
    this.vUnSelect = vUnSelect;
  }

  /**
   * Returns the same object that bind received, which inflate may already have added to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemMessageContactMailListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the root's layout_ attributes from the layout file,
    // and the caller must add the root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemMessageContactMailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, because with attach true the inflater would return the
    // parent and bind would search the parent's tree instead of this layout.
    View root = inflater.inflate(R.layout.mail__item_message_contact_mail_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemMessageContactMailListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // The order affects only what is reported. Lookups stop at the first absent id, so if
    // read_flag and v_select were both absent, the message would name read_flag and v_select would
    // never be searched.
    missingId: {
      id = R.id.attach_container;
      // findChildViewById searches the root's descendants but not the root, and returns null if
      // the root is not a ViewGroup. Its generic result is cast to the declared type on
      // assignment, so a view of the wrong class throws ClassCastException here.
      AttachedLayout attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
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
      // A match must be a ConstraintLayout, or the assignment cast fails.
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

      id = R.id.is_later;
      ImageView isLater = ViewBindings.findChildViewById(rootView, id);
      if (isLater == null) {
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

      id = R.id.later_container;
      FrameLayout laterContainer = ViewBindings.findChildViewById(rootView, id);
      if (laterContainer == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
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

      // sendTime and swipeLayout use camel-case ids, looked up exactly as written in R.id.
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

      id = R.id.tv_mail_summary;
      TextView tvMailSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvMailSummary == null) {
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

      id = R.id.v_select;
      // Plain View as the target type, so no cast can fail here; only absence ends the bind at
      // this step.
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      id = R.id.v_un_select;
      View vUnSelect = ViewBindings.findChildViewById(rootView, id);
      if (vUnSelect == null) {
        break missingId;
      }

      // Reached only after all thirty-two lookups succeed. The root cast comes last, so a root
      // that is a ViewGroup but not a LinearLayout, with every child present, throws
      // ClassCastException here.
      return new MailItemMessageContactMailListBinding((LinearLayout) rootView, attachContainer,
          cancelTimeLeft, cancelTimerContainer, checkbox, circleView, container2, container3,
          content, firstContainer, headView, isLater, isRed, ivMedal, ivScheduler, ivStarFlag,
          ivTeamFlag, laterContainer, llBottom, readFlag, readStatus, redContainer, sendTime,
          swipeLayout, tagView, taskLable, timeContainer, tvMailSubject, tvMailSummary,
          tvReceiverSender, tvThreads, vSelect, vUnSelect);
    }
    // Reached only through a break. A missing tv_threads, for example, is reported with a name
    // ending in id/tv_threads.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a caller never receives a partly filled
    // holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

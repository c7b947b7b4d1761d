/*
 * Connects one mail list row layout, mail__item_message_in_main_list, to typed, final references
 * to its 47 named child views plus its root ConstraintLayout. Control runs from inflate(inflater)
 * to the three-argument inflate, then to bind, and finally to the private constructor. bind looks
 * up every id in a fixed order and builds the object only when all of them are found. Otherwise it
 * throws a NullPointerException naming the first id it could not find. After construction nothing
 * changes, because every reference is final.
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
import com.netease.android.flamingo.common.ui.views.AttachedLayout;
import com.netease.android.flamingo.common.ui.views.CirclePercentView;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.tag.MailCellTagView;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;

public final class MailItemMessageInMainListBinding implements ViewBinding {
  /**
   * The exact view given to bind, cast to ConstraintLayout. getRoot hands it back, and none of the
   * 47 child lookups can match it, because they search only beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below can be trusted to be non-null. The only way to build an instance is
   * through bind, which returns only after each of its 47 lookups has found a view.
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
   * A ConstraintLayout that is separate from rootView. It was found by id among rootView's
   * descendants, so code that lays out row content should target this view rather than getRoot.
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
  public final ImageView isLater;

  @NonNull
  public final ImageView isRed;

  @NonNull
  public final ImageView ivLater;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivReadDrawable;

  @NonNull
  public final ImageView ivScheduler;

  @NonNull
  public final ImageView ivStarFlag;

  @NonNull
  public final ImageView ivSuspiciousSpam;

  @NonNull
  public final ImageView ivTeamFlag;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final FrameLayout laterContainer;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout readContainer;

  @NonNull
  public final ImageView readFlag;

  @NonNull
  public final TextView readStatus;

  @NonNull
  public final FrameLayout redContainer;

  @NonNull
  public final TextView sendTime;

  /**
   * Typed as SwipeMenuLayoutAndRight, not as a plain View. A layout that puts a different class
   * under the swipeLayout id would fail with a ClassCastException where bind assigns the lookup
   * result, not with the missing-id error.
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
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvLater;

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
  public final LinearLayout vMailMarkLater;

  @NonNull
  public final LinearLayout vMailTopOpt;

  @NonNull
  public final View vSelect;

  @NonNull
  public final View vUnSelect;

  /**
   * Private, so bind is the only entry point. Its parameters run in field order, and many share a
   * type (17 TextViews, 12 ImageViews). If two same-typed arguments are swapped here or at the
   * call in bind, the code still compiles but the fields point at the wrong widgets.
   */
  private MailItemMessageInMainListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachedLayout attachContainer, @NonNull View bottomDivider,
      @NonNull TextView btOpenAllTodo, @NonNull TextView btReturnBottom,
      @NonNull TextView cancelTimeLeft, @NonNull FrameLayout cancelTimerContainer,
      @NonNull FrameLayout checkbox, @NonNull CirclePercentView circleView,
      @NonNull EllipsizeLayout container2, @NonNull EllipsizeLayout container3,
      @NonNull ConstraintLayout content, @NonNull ConfirmDeletedButton delete,
      @NonNull EllipsizeLayout firstContainer, @NonNull AvatarView headView,
      @NonNull ImageView isLater, @NonNull ImageView isRed, @NonNull ImageView ivLater,
      @NonNull ImageView ivMedal, @NonNull ImageView ivReadDrawable,
      @NonNull ImageView ivScheduler, @NonNull ImageView ivStarFlag,
      @NonNull ImageView ivSuspiciousSpam, @NonNull ImageView ivTeamFlag, @NonNull ImageView ivTop,
      @NonNull FrameLayout laterContainer, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout readContainer, @NonNull ImageView readFlag,
      @NonNull TextView readStatus, @NonNull FrameLayout redContainer, @NonNull TextView sendTime,
      @NonNull SwipeMenuLayoutAndRight swipeLayout, @NonNull MailCellTagView tagView,
      @NonNull TextView taskLable, @NonNull LinearLayout timeContainer,
      @NonNull TextView tvBottomText, @NonNull TextView tvLater, @NonNull TextView tvMailSubject,
      @NonNull TextView tvMailSummary, @NonNull TextView tvRead,
      @NonNull TextView tvReceiverSender, @NonNull TextView tvThreads, @NonNull TextView tvTopText,
      @NonNull LinearLayout vMailMarkLater, @NonNull LinearLayout vMailTopOpt,
      @NonNull View vSelect, @NonNull View vUnSelect) {
    // Each parameter goes straight into its field with no checks or copies. The non-null promise
    // rests entirely on the lookups bind does before calling.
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
    this.isLater = isLater;
    this.isRed = isRed;
    this.ivLater = ivLater;
    this.ivMedal = ivMedal;
    this.ivReadDrawable = ivReadDrawable;
    this.ivScheduler = ivScheduler;
    this.ivStarFlag = ivStarFlag;
    this.ivSuspiciousSpam = ivSuspiciousSpam;
    this.ivTeamFlag = ivTeamFlag;
    this.ivTop = ivTop;
    this.laterContainer = laterContainer;
    this.llBottom = llBottom;
    this.readContainer = readContainer;
    this.readFlag = readFlag;
    this.readStatus = readStatus;
    this.redContainer = redContainer;
    this.sendTime = sendTime;
    this.swipeLayout = swipeLayout;
    this.tagView = tagView;
    this.taskLable = taskLable;
    this.timeContainer = timeContainer;
    this.tvBottomText = tvBottomText;
    this.tvLater = tvLater;
    this.tvMailSubject = tvMailSubject;
    this.tvMailSummary = tvMailSummary;
    this.tvRead = tvRead;
    this.tvReceiverSender = tvReceiverSender;
    this.tvThreads = tvThreads;
    this.tvTopText = tvTopText;
    this.vMailMarkLater = vMailMarkLater;
    this.vMailTopOpt = vMailTopOpt;
    this.vSelect = vSelect;
    this.vUnSelect = vUnSelect;
  }

  /**
   * Returns the same ConstraintLayout instance on every call, which meets the ViewBinding
   * contract. Code that needs the row's outer view, such as a list holder's item view, gets it
   * here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout_ attributes therefore have no
   * parent from which to build LayoutParams, and they stay unresolved until the view is added
   * somewhere.
   */
  @NonNull
  public static MailItemMessageInMainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for resolving layout parameters and, when attachToParent is true, as the
   * view that receives the row. A caller passing true must also pass a non-null parent, because
   * addView is called on it directly.
   */
  @NonNull
  public static MailItemMessageInMainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent instead of the new row, and bind would then search the
    // parent's tree and cast the parent to ConstraintLayout.
    View root = inflater.inflate(R.layout.mail__item_message_in_main_list, parent, false);
    if (attachToParent) {
      // The row is attached by hand after inflation, so root is still the row itself when bind
      // receives it.
      parent.addView(root);
    }
    // Binding happens after any attach. A missing id therefore throws only once the row is already
    // a child of parent.
    return bind(root);
  }

  /**
   * Accepts any view previously inflated from this layout, whether it came from inflate here or
   * from elsewhere. The view must be a ConstraintLayout and must contain all 47 ids below it.
   */
  @NonNull
  public static MailItemMessageInMainListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When the labelled block is left early, id still
    // names the view that was not found, and the error message after the block reads it.
    int id;
    // Each failed lookup jumps past the end of this block with break, skipping the constructor and
    // falling through to the exception. The return inside the block is the only successful exit.
    missingId: {
      id = R.id.attach_container;
      // Each lookup searches the subtrees under rootView and returns null when no view has the id.
      // For example, if the row has no attach_container, id equals R.id.attach_container at the
      // break, and the message names that entry.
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

      // Despite its name, checkbox is looked up as a FrameLayout, and its field keeps that type,
      // so callers get container methods rather than checkable ones.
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

      // This second ConstraintLayout is found by id like any other child. It is not the root, even
      // though both share a type.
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

      // isLater and ivLater are separate ids, and both must exist. Removing either from the layout
      // makes bind throw, even if only one of them is ever shown.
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

      id = R.id.iv_later;
      ImageView ivLater = ViewBindings.findChildViewById(rootView, id);
      if (ivLater == null) {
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

      id = R.id.iv_suspicious_spam;
      ImageView ivSuspiciousSpam = ViewBindings.findChildViewById(rootView, id);
      if (ivSuspiciousSpam == null) {
        break missingId;
      }

      id = R.id.iv_team_flag;
      ImageView ivTeamFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamFlag == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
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

      // This resource id is camelCase (sendTime) rather than snake_case like most others. The
      // layout must declare it with exactly this spelling, or the lookup returns null.
      id = R.id.sendTime;
      TextView sendTime = ViewBindings.findChildViewById(rootView, id);
      if (sendTime == null) {
        break missingId;
      }

      // Another camelCase id, swipeLayout. It is looked up after the snake_case red_container and
      // follows the same break-on-null rule.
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

      // The id task_lable is used exactly as spelled. The layout must use the same spelling for
      // this lookup to succeed.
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

      id = R.id.tv_bottom_text;
      TextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tv_later;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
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

      id = R.id.v_mail_mark_later;
      LinearLayout vMailMarkLater = ViewBindings.findChildViewById(rootView, id);
      if (vMailMarkLater == null) {
        break missingId;
      }

      id = R.id.v_mail_top_opt;
      LinearLayout vMailTopOpt = ViewBindings.findChildViewById(rootView, id);
      if (vMailTopOpt == null) {
        break missingId;
      }

      id = R.id.v_select;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // The final lookup. Reaching the constructor call means all 47 ids resolved, checked
      // strictly in this order; if several are missing, only the earliest is ever reported.
      id = R.id.v_un_select;
      View vUnSelect = ViewBindings.findChildViewById(rootView, id);
      if (vUnSelect == null) {
        break missingId;
      }

      // rootView is cast here, only after every child lookup has succeeded. A root of another
      // class therefore fails with a ClassCastException at this point rather than with the
      // missing-id message.
      return new MailItemMessageInMainListBinding((ConstraintLayout) rootView, attachContainer,
          bottomDivider, btOpenAllTodo, btReturnBottom, cancelTimeLeft, cancelTimerContainer,
          checkbox, circleView, container2, container3, content, delete, firstContainer, headView,
          isLater, isRed, ivLater, ivMedal, ivReadDrawable, ivScheduler, ivStarFlag,
          ivSuspiciousSpam, ivTeamFlag, ivTop, laterContainer, llBottom, readContainer, readFlag,
          readStatus, redContainer, sendTime, swipeLayout, tagView, taskLable, timeContainer,
          tvBottomText, tvLater, tvMailSubject, tvMailSummary, tvRead, tvReceiverSender, tvThreads,
          tvTopText, vMailMarkLater, vMailTopOpt, vSelect, vUnSelect);
    }
    // Reached only through a break. getResourceName returns the full name in package:type/entry
    // form, for example the id of tv_read rendered as a qualified name ending in id/tv_read, which
    // tells the reader which XML entry to add or restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException carrying the resource name, not as a
    // custom exception type, so callers catching layout errors must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

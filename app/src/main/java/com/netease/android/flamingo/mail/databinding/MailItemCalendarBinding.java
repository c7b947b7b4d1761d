/*
 * Holds typed references to the 34 child views that bind looks up in the mail__item_calendar
 * layout, so callers reach them through fields instead of repeated lookups. Both inflate overloads
 * create the layout and hand its root to bind. bind checks each ID in a fixed order and either
 * builds the object or throws, naming the first ID it could not find. All fields are final and set
 * only by the private constructor, which only bind calls, so a constructed instance never holds a
 * null view. The object keeps no other state and never changes the views it references.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.calendar.ConflictSchedulesView;

public final class MailItemCalendarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type must match the cast at the end of bind, so
   * binding a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once in the constructor from a lookup that bind has already
   * checked for null, so callers can use it without null checks for the life of this object.
   */
  @NonNull
  public final RelativeLayout conflictItem;

  @NonNull
  public final ImageView conflictRowIv;

  @NonNull
  public final ConflictSchedulesView conflictSchedules;

  @NonNull
  public final TextView conflictTv;

  @NonNull
  public final FrameLayout expandMore;

  @NonNull
  public final ImageView ivDesc;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llAcceptType;

  @NonNull
  public final RelativeLayout llMark;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final LinearLayout llReply;

  @NonNull
  public final LinearLayout llShowContent;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout personalContainer;

  @NonNull
  public final RadioButton rbAccept;

  @NonNull
  public final RadioButton rbPending;

  @NonNull
  public final RadioButton rbReject;

  @NonNull
  public final RadioButton rbResult;

  @NonNull
  public final TextView replyStatus;

  @NonNull
  public final RadioGroup rgAcceptType;

  @NonNull
  public final TextView richEditor;

  @NonNull
  public final RelativeLayout rlPeople;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvCreateEmail;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplyLocation;

  @NonNull
  public final TextView tvReplyTime;

  @NonNull
  public final TextView tvRrule;

  @NonNull
  public final TextView tvSenderMark;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance. bind passes its arguments by position,
   * so adding or removing a view means changing the field list, this signature and the call in
   * bind together.
   */
  private MailItemCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout conflictItem, @NonNull ImageView conflictRowIv,
      @NonNull ConflictSchedulesView conflictSchedules, @NonNull TextView conflictTv,
      @NonNull FrameLayout expandMore, @NonNull ImageView ivDesc, @NonNull ImageView ivMark,
      @NonNull ImageView ivTitle, @NonNull LinearLayout llAcceptType,
      @NonNull RelativeLayout llMark, @NonNull LinearLayout llNormal, @NonNull LinearLayout llReply,
      @NonNull LinearLayout llShowContent, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout personalContainer, @NonNull RadioButton rbAccept,
      @NonNull RadioButton rbPending, @NonNull RadioButton rbReject, @NonNull RadioButton rbResult,
      @NonNull TextView replyStatus, @NonNull RadioGroup rgAcceptType,
      @NonNull TextView richEditor, @NonNull RelativeLayout rlPeople, @NonNull TextView tvCreate,
      @NonNull TextView tvCreateEmail, @NonNull TextView tvLocation, @NonNull TextView tvReply,
      @NonNull TextView tvReplyLocation, @NonNull TextView tvReplyTime, @NonNull TextView tvRrule,
      @NonNull TextView tvSenderMark, @NonNull TextView tvSummary, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.conflictItem = conflictItem;
    this.conflictRowIv = conflictRowIv;
    this.conflictSchedules = conflictSchedules;
    this.conflictTv = conflictTv;
    this.expandMore = expandMore;
    this.ivDesc = ivDesc;
    this.ivMark = ivMark;
    this.ivTitle = ivTitle;
    this.llAcceptType = llAcceptType;
    this.llMark = llMark;
    this.llNormal = llNormal;
    this.llReply = llReply;
    this.llShowContent = llShowContent;
    this.llTitle = llTitle;
    this.personalContainer = personalContainer;
    this.rbAccept = rbAccept;
    this.rbPending = rbPending;
    this.rbReject = rbReject;
    this.rbResult = rbResult;
    this.replyStatus = replyStatus;
    this.rgAcceptType = rgAcceptType;
    this.richEditor = richEditor;
    this.rlPeople = rlPeople;
    this.tvCreate = tvCreate;
    this.tvCreateEmail = tvCreateEmail;
    this.tvLocation = tvLocation;
    this.tvReply = tvReply;
    this.tvReplyLocation = tvReplyLocation;
    this.tvReplyTime = tvReplyTime;
    this.tvRrule = tvRrule;
    this.tvSenderMark = tvSenderMark;
    this.tvSummary = tvSummary;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no cast
   * to use layout-specific methods on the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes in the XML are not turned into
   * layout params. Use the three-argument form when the view will be placed in a known ViewGroup.
   */
  @NonNull
  public static MailItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that fit the
    // parent's type while leaving the view detached. Attaching is done separately below, so bind
    // always receives the inflated root rather than the parent, which inflate would return if it
    // attached the view itself.
    View root = inflater.inflate(R.layout.mail__item_calendar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing root, such as a recycled item view. rootView must be the
   * root of this layout, since every ID below must be found among its descendants and rootView
   * itself is cast to LinearLayout at the end.
   */
  @NonNull
  public static MailItemCalendarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Any break jumps past the constructor call to the error path after this block. Only passing
    // every check reaches the return.
    missingId: {
      // Setting id before each lookup keeps the error message accurate. For example, if
      // conflictItem and conflictRowIv are found but conflictSchedules is not, id equals
      // R.id.conflictSchedules at the break.
      id = R.id.conflictItem;
      // findChildViewById returns null when no descendant has this ID. A view of a different class
      // under this ID is not treated as missing; the assignment to the declared type throws
      // ClassCastException instead.
      RelativeLayout conflictItem = ViewBindings.findChildViewById(rootView, id);
      if (conflictItem == null) {
        break missingId;
      }

      id = R.id.conflictRowIv;
      ImageView conflictRowIv = ViewBindings.findChildViewById(rootView, id);
      if (conflictRowIv == null) {
        break missingId;
      }

      id = R.id.conflictSchedules;
      ConflictSchedulesView conflictSchedules = ViewBindings.findChildViewById(rootView, id);
      if (conflictSchedules == null) {
        break missingId;
      }

      id = R.id.conflictTv;
      TextView conflictTv = ViewBindings.findChildViewById(rootView, id);
      if (conflictTv == null) {
        break missingId;
      }

      id = R.id.expandMore;
      FrameLayout expandMore = ViewBindings.findChildViewById(rootView, id);
      if (expandMore == null) {
        break missingId;
      }

      id = R.id.iv_desc;
      ImageView ivDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivDesc == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_accept_type;
      LinearLayout llAcceptType = ViewBindings.findChildViewById(rootView, id);
      if (llAcceptType == null) {
        break missingId;
      }

      id = R.id.ll_mark;
      RelativeLayout llMark = ViewBindings.findChildViewById(rootView, id);
      if (llMark == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.ll_reply;
      LinearLayout llReply = ViewBindings.findChildViewById(rootView, id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.llShowContent;
      LinearLayout llShowContent = ViewBindings.findChildViewById(rootView, id);
      if (llShowContent == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.personalContainer;
      LinearLayout personalContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalContainer == null) {
        break missingId;
      }

      id = R.id.rb_accept;
      RadioButton rbAccept = ViewBindings.findChildViewById(rootView, id);
      if (rbAccept == null) {
        break missingId;
      }

      id = R.id.rb_pending;
      RadioButton rbPending = ViewBindings.findChildViewById(rootView, id);
      if (rbPending == null) {
        break missingId;
      }

      id = R.id.rb_reject;
      RadioButton rbReject = ViewBindings.findChildViewById(rootView, id);
      if (rbReject == null) {
        break missingId;
      }

      id = R.id.rb_result;
      RadioButton rbResult = ViewBindings.findChildViewById(rootView, id);
      if (rbResult == null) {
        break missingId;
      }

      id = R.id.reply_status;
      TextView replyStatus = ViewBindings.findChildViewById(rootView, id);
      if (replyStatus == null) {
        break missingId;
      }

      id = R.id.rg_accept_type;
      RadioGroup rgAcceptType = ViewBindings.findChildViewById(rootView, id);
      if (rgAcceptType == null) {
        break missingId;
      }

      id = R.id.rich_editor;
      TextView richEditor = ViewBindings.findChildViewById(rootView, id);
      if (richEditor == null) {
        break missingId;
      }

      id = R.id.rl_people;
      RelativeLayout rlPeople = ViewBindings.findChildViewById(rootView, id);
      if (rlPeople == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_create_email;
      TextView tvCreateEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateEmail == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_reply_location;
      TextView tvReplyLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyLocation == null) {
        break missingId;
      }

      id = R.id.tv_reply_time;
      TextView tvReplyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTime == null) {
        break missingId;
      }

      id = R.id.tv_rrule;
      TextView tvRrule = ViewBindings.findChildViewById(rootView, id);
      if (tvRrule == null) {
        break missingId;
      }

      id = R.id.tv_sender_mark;
      TextView tvSenderMark = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderMark == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The checks run in the order written, so when several views are absent only the first one
      // in this sequence is reported.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. The arguments follow the constructor's
      // parameter order exactly.
      return new MailItemCalendarBinding((LinearLayout) rootView, conflictItem, conflictRowIv,
          conflictSchedules, conflictTv, expandMore, ivDesc, ivMark, ivTitle, llAcceptType, llMark,
          llNormal, llReply, llShowContent, llTitle, personalContainer, rbAccept, rbPending,
          rbReject, rbResult, replyStatus, rgAcceptType, richEditor, rlPeople, tvCreate,
          tvCreateEmail, tvLocation, tvReply, tvReplyLocation, tvReplyTime, tvRrule, tvSenderMark,
          tvSummary, tvTime, tvTitle);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, so the
    // message identifies the absent view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of these IDs therefore fails here at bind time, not later when the
    // missing field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

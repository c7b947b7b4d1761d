/*
 * Binds the views of the activity_new_schedules layout to typed final fields, so callers reach
 * each view without their own findViewById calls. The two inflate overloads inflate that layout,
 * may add it to a parent, and pass the root to bind. bind can also be called on a root inflated
 * elsewhere. bind looks up each child ID beneath the root, then either builds the object through
 * the private constructor or throws a NullPointerException naming the first ID it could not find.
 * The root must be a LinearLayout, and it serves as both getRoot() and the scBase field.
 */
package com.netease.android.flamingo.calender.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.views.QZOneLineView;
import com.netease.android.flamingo.common.ui.views.EditTextLayout;
import com.netease.android.flamingo.common.ui.views.EditTextWithDel;
import com.netease.android.flamingo.contact.view.InputContactWithLabelAndActionView;

/**
 * Instances exist only through bind, so every public field refers to a view found under the root
 * when bind ran. The object holds no state beyond these references, and none of them can be
 * changed after construction.
 */
public final class ActivityNewSchedulesBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot(). It holds the same object as scBase, because bind
   * passes the root into both parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once in the constructor. bind returns only after every
   * lookup gives a non-null view, so none of these fields is ever null.
   */
  @NonNull
  public final LinearLayout btnBelongCalendar;

  @NonNull
  public final ImageView btnBelongCalendarIv;

  @NonNull
  public final TextView btnBelongCalendarTv;

  @NonNull
  public final LinearLayout btnBusy;

  @NonNull
  public final TextView btnBusyTv;

  @NonNull
  public final LinearLayout btnDesc;

  @NonNull
  public final ImageView btnDescIv;

  @NonNull
  public final TextView btnDescTv;

  @NonNull
  public final TextView btnShowMore;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final LinearLayout btnVisible;

  @NonNull
  public final TextView btnVisibleTv;

  @NonNull
  public final TextView freeLimited;

  @NonNull
  public final TextView freeLimited1;

  @NonNull
  public final TextView freeLimitedTop;

  @NonNull
  public final RelativeLayout itemAllDay;

  @NonNull
  public final ImageView itemAllDayBtn;

  @NonNull
  public final ImageView itemAllDayIcon;

  @NonNull
  public final TextView itemAllDayLabel;

  @NonNull
  public final LinearLayout itemAllView;

  /**
   * itemBelongCalendar, itemBusy, itemDesc and itemVisible use the calendar module's QZOneLineView
   * type. A view with the same ID but a different class in the layout fails the lookup with a
   * ClassCastException, not a null.
   */
  @NonNull
  public final QZOneLineView itemBelongCalendar;

  @NonNull
  public final QZOneLineView itemBusy;

  @NonNull
  public final QZOneLineView itemDesc;

  @NonNull
  public final RelativeLayout itemInvite;

  @NonNull
  public final TextView itemInviteBusyTv;

  @NonNull
  public final ImageView itemInviteIcon;

  /**
   * itemInvitePeople has a view type from the contact module. This binding is therefore tied to
   * that module's class, and the layout must declare the view with this exact type or a subclass.
   */
  @NonNull
  public final InputContactWithLabelAndActionView itemInvitePeople;

  @NonNull
  public final FrameLayout itemLocationBtnMeeting;

  @NonNull
  public final EditTextWithDel itemLocationEt;

  @NonNull
  public final ImageView itemLocationIcon;

  @NonNull
  public final TextView itemLocationTv;

  @NonNull
  public final ImageView itemLocationTvCloseIcon;

  @NonNull
  public final RelativeLayout itemMeetingException;

  @NonNull
  public final TextView itemMeetingExceptionBtn;

  @NonNull
  public final ImageView itemMeetingExceptionIv;

  @NonNull
  public final TextView itemMeetingExceptionTv;

  @NonNull
  public final RelativeLayout itemMeetingUntil;

  @NonNull
  public final TextView itemMeetingUntilBtn;

  @NonNull
  public final ImageView itemMeetingUntilIv;

  @NonNull
  public final TextView itemMeetingUntilTv;

  /**
   * itemRRlueTv is spelled the same as its R.id entry. Renaming the field alone does not change
   * the lookup in bind, which uses R.id.itemRRlueTv.
   */
  @NonNull
  public final TextView itemRRlueTv;

  @NonNull
  public final RelativeLayout itemRRule;

  @NonNull
  public final RelativeLayout itemRRuleDeadline;

  @NonNull
  public final ImageView itemRRuleDeadlineIcon;

  @NonNull
  public final TextView itemRRuleDeadlineText;

  @NonNull
  public final ImageView itemRRuleIcon;

  @NonNull
  public final RelativeLayout itemRemind;

  @NonNull
  public final ImageView itemRemindIcon;

  @NonNull
  public final TextView itemRemindText;

  /**
   * itemSummaryEt is an EditTextLayout, while itemLocationEt is an EditTextWithDel. Both are
   * common UI types, and each must match the class the layout declares for that ID.
   */
  @NonNull
  public final EditTextLayout itemSummaryEt;

  @NonNull
  public final LinearLayout itemTimeLeft;

  @NonNull
  public final TextView itemTimeLeftBottom;

  @NonNull
  public final TextView itemTimeLeftTop;

  @NonNull
  public final LinearLayout itemTimeRight;

  @NonNull
  public final TextView itemTimeRightBottom;

  @NonNull
  public final TextView itemTimeRightTop;

  @NonNull
  public final QZOneLineView itemVisible;

  @NonNull
  public final TextView itemZoneTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final TextView pageTitle;

  /**
   * scBase is not looked up by ID. It is the root view cast to LinearLayout, so it is the same
   * object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout scBase;

  @NonNull
  public final NestedScrollView scroller;

  /**
   * stationView is typed as plain View, so any view class with this ID is accepted without a cast
   * failure.
   */
  @NonNull
  public final View stationView;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Every argument is positional, and many neighbouring parameters share a type, such as the runs
   * of TextView and ImageView. If the order here drifts from the call in bind, views end up in the
   * wrong fields with no compile error. Keep both lists in the same order as the fields.
   */
  private ActivityNewSchedulesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBelongCalendar, @NonNull ImageView btnBelongCalendarIv,
      @NonNull TextView btnBelongCalendarTv, @NonNull LinearLayout btnBusy,
      @NonNull TextView btnBusyTv, @NonNull LinearLayout btnDesc, @NonNull ImageView btnDescIv,
      @NonNull TextView btnDescTv, @NonNull TextView btnShowMore, @NonNull TextView btnSubmit,
      @NonNull LinearLayout btnVisible, @NonNull TextView btnVisibleTv,
      @NonNull TextView freeLimited, @NonNull TextView freeLimited1,
      @NonNull TextView freeLimitedTop, @NonNull RelativeLayout itemAllDay,
      @NonNull ImageView itemAllDayBtn, @NonNull ImageView itemAllDayIcon,
      @NonNull TextView itemAllDayLabel, @NonNull LinearLayout itemAllView,
      @NonNull QZOneLineView itemBelongCalendar, @NonNull QZOneLineView itemBusy,
      @NonNull QZOneLineView itemDesc, @NonNull RelativeLayout itemInvite,
      @NonNull TextView itemInviteBusyTv, @NonNull ImageView itemInviteIcon,
      @NonNull InputContactWithLabelAndActionView itemInvitePeople,
      @NonNull FrameLayout itemLocationBtnMeeting, @NonNull EditTextWithDel itemLocationEt,
      @NonNull ImageView itemLocationIcon, @NonNull TextView itemLocationTv,
      @NonNull ImageView itemLocationTvCloseIcon,
      @NonNull RelativeLayout itemMeetingException,
      @NonNull TextView itemMeetingExceptionBtn, @NonNull ImageView itemMeetingExceptionIv,
      @NonNull TextView itemMeetingExceptionTv, @NonNull RelativeLayout itemMeetingUntil,
      @NonNull TextView itemMeetingUntilBtn, @NonNull ImageView itemMeetingUntilIv,
      @NonNull TextView itemMeetingUntilTv, @NonNull TextView itemRRlueTv,
      @NonNull RelativeLayout itemRRule, @NonNull RelativeLayout itemRRuleDeadline,
      @NonNull ImageView itemRRuleDeadlineIcon, @NonNull TextView itemRRuleDeadlineText,
      @NonNull ImageView itemRRuleIcon, @NonNull RelativeLayout itemRemind,
      @NonNull ImageView itemRemindIcon, @NonNull TextView itemRemindText,
      @NonNull EditTextLayout itemSummaryEt, @NonNull LinearLayout itemTimeLeft,
      @NonNull TextView itemTimeLeftBottom, @NonNull TextView itemTimeLeftTop,
      @NonNull LinearLayout itemTimeRight, @NonNull TextView itemTimeRightBottom,
      @NonNull TextView itemTimeRightTop, @NonNull QZOneLineView itemVisible,
      @NonNull TextView itemZoneTv, @NonNull ImageView ivBack, @NonNull LinearLayout llMore,
      @NonNull TextView pageTitle, @NonNull LinearLayout scBase, @NonNull NestedScrollView scroller,
      @NonNull View stationView, @NonNull LinearLayout timeLayout,
      @NonNull RelativeLayout titleBar) {
    // Each assignment copies a reference only. The constructor performs no lookups or checks of
    // its own, because bind has already checked every argument for null.
    this.rootView = rootView;
    this.btnBelongCalendar = btnBelongCalendar;
    this.btnBelongCalendarIv = btnBelongCalendarIv;
    this.btnBelongCalendarTv = btnBelongCalendarTv;
    this.btnBusy = btnBusy;
    this.btnBusyTv = btnBusyTv;
    this.btnDesc = btnDesc;
    this.btnDescIv = btnDescIv;
    this.btnDescTv = btnDescTv;
    this.btnShowMore = btnShowMore;
    this.btnSubmit = btnSubmit;
    this.btnVisible = btnVisible;
    this.btnVisibleTv = btnVisibleTv;
    this.freeLimited = freeLimited;
    this.freeLimited1 = freeLimited1;
    this.freeLimitedTop = freeLimitedTop;
    this.itemAllDay = itemAllDay;
    this.itemAllDayBtn = itemAllDayBtn;
    this.itemAllDayIcon = itemAllDayIcon;
    this.itemAllDayLabel = itemAllDayLabel;
    this.itemAllView = itemAllView;
    this.itemBelongCalendar = itemBelongCalendar;
    this.itemBusy = itemBusy;
    this.itemDesc = itemDesc;
    this.itemInvite = itemInvite;
    this.itemInviteBusyTv = itemInviteBusyTv;
    this.itemInviteIcon = itemInviteIcon;
    this.itemInvitePeople = itemInvitePeople;
    this.itemLocationBtnMeeting = itemLocationBtnMeeting;
    this.itemLocationEt = itemLocationEt;
    this.itemLocationIcon = itemLocationIcon;
    this.itemLocationTv = itemLocationTv;
    this.itemLocationTvCloseIcon = itemLocationTvCloseIcon;
    this.itemMeetingException = itemMeetingException;
    this.itemMeetingExceptionBtn = itemMeetingExceptionBtn;
    this.itemMeetingExceptionIv = itemMeetingExceptionIv;
    this.itemMeetingExceptionTv = itemMeetingExceptionTv;
    this.itemMeetingUntil = itemMeetingUntil;
    this.itemMeetingUntilBtn = itemMeetingUntilBtn;
    this.itemMeetingUntilIv = itemMeetingUntilIv;
    this.itemMeetingUntilTv = itemMeetingUntilTv;
    this.itemRRlueTv = itemRRlueTv;
    this.itemRRule = itemRRule;
    this.itemRRuleDeadline = itemRRuleDeadline;
    this.itemRRuleDeadlineIcon = itemRRuleDeadlineIcon;
    this.itemRRuleDeadlineText = itemRRuleDeadlineText;
    this.itemRRuleIcon = itemRRuleIcon;
    this.itemRemind = itemRemind;
    this.itemRemindIcon = itemRemindIcon;
    this.itemRemindText = itemRemindText;
    this.itemSummaryEt = itemSummaryEt;
    this.itemTimeLeft = itemTimeLeft;
    this.itemTimeLeftBottom = itemTimeLeftBottom;
    this.itemTimeLeftTop = itemTimeLeftTop;
    this.itemTimeRight = itemTimeRight;
    this.itemTimeRightBottom = itemTimeRightBottom;
    this.itemTimeRightTop = itemTimeRightTop;
    this.itemVisible = itemVisible;
    this.itemZoneTv = itemZoneTv;
    this.ivBack = ivBack;
    this.llMore = llMore;
    this.pageTitle = pageTitle;
    this.scBase = scBase;
    this.scroller = scroller;
    this.stationView = stationView;
    this.timeLayout = timeLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives the inflated or bound LinearLayout for an Activity's setContentView or a parent
    // container. It is the same instance as scBase.
    return rootView;
  }

  @NonNull
  public static ActivityNewSchedulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. LayoutInflater then has no parent to build
    // LayoutParams from the root's layout attributes, so those take effect only once the caller
    // adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSchedulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. With true,
    // LayoutInflater returns the parent instead of the inflated root, and bind needs the layout's
    // own root. A non-null parent is still passed so the root gets LayoutParams that suit that
    // parent.
    View root = inflater.inflate(R.layout.activity_new_schedules, parent, false);
    // The root is added by hand only on request. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup and checks for the new root all happen in bind, so both inflate overloads and direct
    // binding share one path and one failure message.
    return bind(root);
  }

  @NonNull
  public static ActivityNewSchedulesBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first one missing is reported by its ID.
    int id;
    // Every missing-view check breaks out of this labeled block. Control then skips the
    // constructor call and falls through to the throw below. Only a full pass through every lookup
    // reaches the return statement.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID that
      // failed. For example, if only btnBusy were missing, id would equal R.id.btnBusy at the
      // throw, and the message would carry that ID's resource name.
      id = R.id.btnBelongCalendar;
      // ViewBindings.findChildViewById searches beneath rootView, not rootView itself, and infers
      // the returned type from the variable. A view found with an incompatible class throws a
      // ClassCastException at this assignment.
      LinearLayout btnBelongCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnBelongCalendar == null) {
        break missingId;
      }

      id = R.id.btnBelongCalendarIv;
      ImageView btnBelongCalendarIv = ViewBindings.findChildViewById(rootView, id);
      if (btnBelongCalendarIv == null) {
        break missingId;
      }

      id = R.id.btnBelongCalendarTv;
      TextView btnBelongCalendarTv = ViewBindings.findChildViewById(rootView, id);
      if (btnBelongCalendarTv == null) {
        break missingId;
      }

      id = R.id.btnBusy;
      LinearLayout btnBusy = ViewBindings.findChildViewById(rootView, id);
      if (btnBusy == null) {
        break missingId;
      }

      id = R.id.btnBusyTv;
      TextView btnBusyTv = ViewBindings.findChildViewById(rootView, id);
      if (btnBusyTv == null) {
        break missingId;
      }

      id = R.id.btnDesc;
      LinearLayout btnDesc = ViewBindings.findChildViewById(rootView, id);
      if (btnDesc == null) {
        break missingId;
      }

      id = R.id.btnDescIv;
      ImageView btnDescIv = ViewBindings.findChildViewById(rootView, id);
      if (btnDescIv == null) {
        break missingId;
      }

      id = R.id.btnDescTv;
      TextView btnDescTv = ViewBindings.findChildViewById(rootView, id);
      if (btnDescTv == null) {
        break missingId;
      }

      id = R.id.btnShowMore;
      TextView btnShowMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnVisible;
      LinearLayout btnVisible = ViewBindings.findChildViewById(rootView, id);
      if (btnVisible == null) {
        break missingId;
      }

      id = R.id.btnVisibleTv;
      TextView btnVisibleTv = ViewBindings.findChildViewById(rootView, id);
      if (btnVisibleTv == null) {
        break missingId;
      }

      id = R.id.freeLimited;
      TextView freeLimited = ViewBindings.findChildViewById(rootView, id);
      if (freeLimited == null) {
        break missingId;
      }

      id = R.id.freeLimited1;
      TextView freeLimited1 = ViewBindings.findChildViewById(rootView, id);
      if (freeLimited1 == null) {
        break missingId;
      }

      id = R.id.freeLimitedTop;
      TextView freeLimitedTop = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedTop == null) {
        break missingId;
      }

      // The itemAllDay lookups follow the same pattern as the ones above. The order of all these
      // checks decides only which ID is reported when more than one is missing, not whether
      // binding succeeds.
      id = R.id.itemAllDay;
      RelativeLayout itemAllDay = ViewBindings.findChildViewById(rootView, id);
      if (itemAllDay == null) {
        break missingId;
      }

      id = R.id.itemAllDayBtn;
      ImageView itemAllDayBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemAllDayBtn == null) {
        break missingId;
      }

      id = R.id.itemAllDayIcon;
      ImageView itemAllDayIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAllDayIcon == null) {
        break missingId;
      }

      id = R.id.itemAllDayLabel;
      TextView itemAllDayLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemAllDayLabel == null) {
        break missingId;
      }

      id = R.id.itemAllView;
      LinearLayout itemAllView = ViewBindings.findChildViewById(rootView, id);
      if (itemAllView == null) {
        break missingId;
      }

      id = R.id.itemBelongCalendar;
      QZOneLineView itemBelongCalendar = ViewBindings.findChildViewById(rootView, id);
      if (itemBelongCalendar == null) {
        break missingId;
      }

      id = R.id.itemBusy;
      QZOneLineView itemBusy = ViewBindings.findChildViewById(rootView, id);
      if (itemBusy == null) {
        break missingId;
      }

      id = R.id.itemDesc;
      QZOneLineView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      // The itemInvite lookups include a view type from the contact module, and it must resolve to
      // exactly that class.
      id = R.id.itemInvite;
      RelativeLayout itemInvite = ViewBindings.findChildViewById(rootView, id);
      if (itemInvite == null) {
        break missingId;
      }

      id = R.id.itemInviteBusyTv;
      TextView itemInviteBusyTv = ViewBindings.findChildViewById(rootView, id);
      if (itemInviteBusyTv == null) {
        break missingId;
      }

      id = R.id.itemInviteIcon;
      ImageView itemInviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemInviteIcon == null) {
        break missingId;
      }

      id = R.id.itemInvitePeople;
      InputContactWithLabelAndActionView itemInvitePeople = ViewBindings.findChildViewById(rootView, id);
      if (itemInvitePeople == null) {
        break missingId;
      }

      // itemLocationBtnMeeting is a FrameLayout and itemLocationEt an EditTextWithDel. If the
      // layout changes the class of either ID, the typed assignments here fail with a
      // ClassCastException.
      id = R.id.itemLocationBtnMeeting;
      FrameLayout itemLocationBtnMeeting = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationBtnMeeting == null) {
        break missingId;
      }

      id = R.id.itemLocationEt;
      EditTextWithDel itemLocationEt = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationEt == null) {
        break missingId;
      }

      id = R.id.itemLocationIcon;
      ImageView itemLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationIcon == null) {
        break missingId;
      }

      id = R.id.itemLocationTv;
      TextView itemLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationTv == null) {
        break missingId;
      }

      id = R.id.itemLocationTvCloseIcon;
      ImageView itemLocationTvCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationTvCloseIcon == null) {
        break missingId;
      }

      // The itemMeetingException and itemMeetingUntil groups each bind a container, a button
      // TextView, an ImageView and a label TextView. Each ID is checked on its own, so a missing
      // child is caught even when its container is present.
      id = R.id.itemMeetingException;
      RelativeLayout itemMeetingException = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingException == null) {
        break missingId;
      }

      id = R.id.itemMeetingExceptionBtn;
      TextView itemMeetingExceptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingExceptionBtn == null) {
        break missingId;
      }

      id = R.id.itemMeetingExceptionIv;
      ImageView itemMeetingExceptionIv = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingExceptionIv == null) {
        break missingId;
      }

      id = R.id.itemMeetingExceptionTv;
      TextView itemMeetingExceptionTv = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingExceptionTv == null) {
        break missingId;
      }

      id = R.id.itemMeetingUntil;
      RelativeLayout itemMeetingUntil = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingUntil == null) {
        break missingId;
      }

      id = R.id.itemMeetingUntilBtn;
      TextView itemMeetingUntilBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingUntilBtn == null) {
        break missingId;
      }

      id = R.id.itemMeetingUntilIv;
      ImageView itemMeetingUntilIv = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingUntilIv == null) {
        break missingId;
      }

      id = R.id.itemMeetingUntilTv;
      TextView itemMeetingUntilTv = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingUntilTv == null) {
        break missingId;
      }

      // itemRRlueTv is looked up before itemRRule, following field order rather than the layout's
      // nesting.
      id = R.id.itemRRlueTv;
      TextView itemRRlueTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRRlueTv == null) {
        break missingId;
      }

      id = R.id.itemRRule;
      RelativeLayout itemRRule = ViewBindings.findChildViewById(rootView, id);
      if (itemRRule == null) {
        break missingId;
      }

      id = R.id.itemRRuleDeadline;
      RelativeLayout itemRRuleDeadline = ViewBindings.findChildViewById(rootView, id);
      if (itemRRuleDeadline == null) {
        break missingId;
      }

      id = R.id.itemRRuleDeadlineIcon;
      ImageView itemRRuleDeadlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRRuleDeadlineIcon == null) {
        break missingId;
      }

      id = R.id.itemRRuleDeadlineText;
      TextView itemRRuleDeadlineText = ViewBindings.findChildViewById(rootView, id);
      if (itemRRuleDeadlineText == null) {
        break missingId;
      }

      id = R.id.itemRRuleIcon;
      ImageView itemRRuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRRuleIcon == null) {
        break missingId;
      }

      id = R.id.itemRemind;
      RelativeLayout itemRemind = ViewBindings.findChildViewById(rootView, id);
      if (itemRemind == null) {
        break missingId;
      }

      id = R.id.itemRemindIcon;
      ImageView itemRemindIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRemindIcon == null) {
        break missingId;
      }

      id = R.id.itemRemindText;
      TextView itemRemindText = ViewBindings.findChildViewById(rootView, id);
      if (itemRemindText == null) {
        break missingId;
      }

      // itemSummaryEt is cast to EditTextLayout through the generic lookup. The layout must
      // declare that class, or a subclass, for this ID.
      id = R.id.itemSummaryEt;
      EditTextLayout itemSummaryEt = ViewBindings.findChildViewById(rootView, id);
      if (itemSummaryEt == null) {
        break missingId;
      }

      // The itemTimeLeft and itemTimeRight groups each bind a LinearLayout and two TextViews. A
      // missing top or bottom TextView aborts binding just as a missing container does.
      id = R.id.itemTimeLeft;
      LinearLayout itemTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeLeft == null) {
        break missingId;
      }

      id = R.id.itemTimeLeftBottom;
      TextView itemTimeLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeLeftBottom == null) {
        break missingId;
      }

      id = R.id.itemTimeLeftTop;
      TextView itemTimeLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeLeftTop == null) {
        break missingId;
      }

      id = R.id.itemTimeRight;
      LinearLayout itemTimeRight = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeRight == null) {
        break missingId;
      }

      id = R.id.itemTimeRightBottom;
      TextView itemTimeRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeRightBottom == null) {
        break missingId;
      }

      id = R.id.itemTimeRightTop;
      TextView itemTimeRightTop = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeRightTop == null) {
        break missingId;
      }

      id = R.id.itemVisible;
      QZOneLineView itemVisible = ViewBindings.findChildViewById(rootView, id);
      if (itemVisible == null) {
        break missingId;
      }

      id = R.id.itemZoneTv;
      TextView itemZoneTv = ViewBindings.findChildViewById(rootView, id);
      if (itemZoneTv == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById never matches the root
      // itself. A root that is not a LinearLayout throws a ClassCastException here, but only after
      // every earlier lookup has succeeded. Needs no null check because the parameter is the root.
      LinearLayout scBase = (LinearLayout) rootView;

      // The lookups from scroller through titleBar come after the scBase cast, so a missing view
      // among them is reported only when the root is a LinearLayout.
      id = R.id.scroller;
      NestedScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      // stationView is requested as plain View, so this lookup can fail only by returning null.
      id = R.id.stationView;
      View stationView = ViewBindings.findChildViewById(rootView, id);
      if (stationView == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout a second time for the rootView parameter, and scBase is
      // passed as well. Both fields therefore hold the same object. The argument list must match
      // the constructor's parameter order exactly.
      return new ActivityNewSchedulesBinding((LinearLayout) rootView, btnBelongCalendar,
          btnBelongCalendarIv, btnBelongCalendarTv, btnBusy, btnBusyTv, btnDesc, btnDescIv,
          btnDescTv, btnShowMore, btnSubmit, btnVisible, btnVisibleTv, freeLimited, freeLimited1,
          freeLimitedTop, itemAllDay, itemAllDayBtn, itemAllDayIcon, itemAllDayLabel, itemAllView,
          itemBelongCalendar, itemBusy, itemDesc, itemInvite, itemInviteBusyTv, itemInviteIcon,
          itemInvitePeople, itemLocationBtnMeeting, itemLocationEt, itemLocationIcon, itemLocationTv,
          itemLocationTvCloseIcon, itemMeetingException, itemMeetingExceptionBtn,
          itemMeetingExceptionIv, itemMeetingExceptionTv, itemMeetingUntil, itemMeetingUntilBtn,
          itemMeetingUntilIv, itemMeetingUntilTv, itemRRlueTv, itemRRule, itemRRuleDeadline,
          itemRRuleDeadlineIcon, itemRRuleDeadlineText, itemRRuleIcon, itemRemind, itemRemindIcon,
          itemRemindText, itemSummaryEt, itemTimeLeft, itemTimeLeftBottom, itemTimeLeftTop,
          itemTimeRight, itemTimeRightBottom, itemTimeRightTop, itemVisible, itemZoneTv, ivBack,
          llMore, pageTitle, scBase, scroller, stationView, timeLayout, titleBar);
    }
    // Reached only through a break. id holds the last ID tried, and getResourceName turns it into
    // its package:type/entry form for the message. An unknown ID would make this call throw
    // Resources.NotFoundException, but every ID used here comes from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed binding always surfaces as a NullPointerException with the missing view's resource
    // name. Callers see no partial binding object, because the constructor is never reached on
    // this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

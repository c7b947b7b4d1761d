/*
 * Binds the dialog_rule_end_time_layout layout, which combines a MonthCalendar and a WeekBar with
 * year and month back and forward arrows, a time label, close and done text views, and a
 * FrameLayout. The inflate overloads produce a root and hand it to bind. bind resolves ten views
 * in a fixed order and only then builds the binding, so every public field is non-null once an
 * instance exists. If any lookup comes back empty, bind throws a NullPointerException naming the
 * first failed resource ID, and no binding is returned.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.common.ui.calender_widget.WeekBar;
import com.netease.android.flamingo.common.ui.calender_widget.calendar.MonthCalendar;

public final class DialogRuleEndTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView done;

  @NonNull
  public final ImageView lastMonth;

  @NonNull
  public final ImageView lastYear;

  /**
   * A FrameLayout, bound from the ID mail__linearlayout.
   */
  @NonNull
  public final FrameLayout mailLinearlayout;

  /**
   * These two come from the common calendar widget package. Because the lookups assign into these
   * types, a view of another class under their IDs fails with a ClassCastException in bind.
   */
  @NonNull
  public final MonthCalendar monthCalendar;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final ImageView nextYear;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final WeekBar weekView;

  /**
   * Private, so the only way in is through bind after all ten lookups have succeeded.
   */
  private DialogRuleEndTimeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView done, @NonNull ImageView lastMonth, @NonNull ImageView lastYear,
      @NonNull FrameLayout mailLinearlayout, @NonNull MonthCalendar monthCalendar,
      @NonNull ImageView nextMonth, @NonNull ImageView nextYear, @NonNull TextView tvTime,
      @NonNull WeekBar weekView) {
    this.rootView = rootView;
    this.close = close;
    this.done = done;
    this.lastMonth = lastMonth;
    this.lastYear = lastYear;
    this.mailLinearlayout = mailLinearlayout;
    this.monthCalendar = monthCalendar;
    this.nextMonth = nextMonth;
    this.nextYear = nextYear;
    this.tvTime = tvTime;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRuleEndTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRuleEndTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets proper layout params. Attachment is decided
    // separately below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rule_end_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRuleEndTimeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of ID, from close to weekView. Example: if close and done
    // resolve but lastMonth is missing, id still holds R.id.lastMonth at the break, so the message
    // names it even if later views are missing too.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.lastMonth;
      ImageView lastMonth = ViewBindings.findChildViewById(rootView, id);
      if (lastMonth == null) {
        break missingId;
      }

      id = R.id.lastYear;
      ImageView lastYear = ViewBindings.findChildViewById(rootView, id);
      if (lastYear == null) {
        break missingId;
      }

      id = R.id.mail__linearlayout;
      FrameLayout mailLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (mailLinearlayout == null) {
        break missingId;
      }

      id = R.id.monthCalendar;
      MonthCalendar monthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (monthCalendar == null) {
        break missingId;
      }

      id = R.id.nextMonth;
      ImageView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.nextYear;
      ImageView nextYear = ViewBindings.findChildViewById(rootView, id);
      if (nextYear == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.weekView;
      WeekBar weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      return new DialogRuleEndTimeLayoutBinding((LinearLayout) rootView, close, done, lastMonth,
          lastYear, mailLinearlayout, monthCalendar, nextMonth, nextYear, tvTime, weekView);
    }
    // getResourceName turns the numeric ID back into its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

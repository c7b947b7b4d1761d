/*
 * Holds typed references to the views of the calendar_setting layout, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads or passes an already inflated root to bind. Both paths end in bind, which resolves
 * every required child id in a fixed order and only then calls the private constructor. If any
 * child is absent, bind stops at that id and throws, so a returned instance has every field set.
 * The root must be a LinearLayout, and the freeLimitedLabel child is stored as a nested binding
 * rather than as a raw view.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.common.databinding.CommonLayoutFreeLimitedBinding;

public final class CalendarSettingBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, handed out only through getRoot so that callers see it as the
   * ViewBinding root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnList;

  @NonNull
  public final ImageView btnListIcon;

  @NonNull
  public final TextView btnListTv;

  @NonNull
  public final LinearLayout btnMonth;

  @NonNull
  public final ImageView btnMonthIcon;

  @NonNull
  public final TextView btnMonthTv;

  @NonNull
  public final TextView btnNew;

  @NonNull
  public final TextView btnSubscribe;

  @NonNull
  public final ImageView btnSystemSwitch;

  @NonNull
  public final LinearLayout btnThree;

  @NonNull
  public final ImageView btnThreeIcon;

  @NonNull
  public final TextView btnThreeTv;

  /**
   * This is a nested binding, not a view; bind builds it from the child with id freeLimitedLabel,
   * and that child's own views are reached through it.
   */
  @NonNull
  public final CommonLayoutFreeLimitedBinding freeLimitedLabel;

  @NonNull
  public final ImageView lunarSwitch;

  @NonNull
  public final LinearLayout myCalendarLayout;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final LinearLayout settingBlock;

  @NonNull
  public final TextView showLunar;

  @NonNull
  public final LinearLayout subCalendarLayout;

  @NonNull
  public final TextView subscribeDesc;

  @NonNull
  public final TextView subscribeTv;

  @NonNull
  public final TextView sysDesc;

  @NonNull
  public final LinearLayout systemCalendarLayout;

  @NonNull
  public final TextView systemTv;

  @NonNull
  public final LinearLayout thirdCalendar;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvTitleCreateContact;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no argument is ever null
   * here. The parameters follow the same order as the fields and as the lookups in bind.
   */
  private CalendarSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnList,
      @NonNull ImageView btnListIcon, @NonNull TextView btnListTv, @NonNull LinearLayout btnMonth,
      @NonNull ImageView btnMonthIcon, @NonNull TextView btnMonthTv, @NonNull TextView btnNew,
      @NonNull TextView btnSubscribe, @NonNull ImageView btnSystemSwitch,
      @NonNull LinearLayout btnThree, @NonNull ImageView btnThreeIcon, @NonNull TextView btnThreeTv,
      @NonNull CommonLayoutFreeLimitedBinding freeLimitedLabel, @NonNull ImageView lunarSwitch,
      @NonNull LinearLayout myCalendarLayout, @NonNull ImageView navigation,
      @NonNull LinearLayout settingBlock, @NonNull TextView showLunar,
      @NonNull LinearLayout subCalendarLayout, @NonNull TextView subscribeDesc,
      @NonNull TextView subscribeTv, @NonNull TextView sysDesc,
      @NonNull LinearLayout systemCalendarLayout, @NonNull TextView systemTv,
      @NonNull LinearLayout thirdCalendar, @NonNull RelativeLayout titleLayout,
      @NonNull TextView tvTitleCreateContact) {
    this.rootView = rootView;
    this.btnList = btnList;
    this.btnListIcon = btnListIcon;
    this.btnListTv = btnListTv;
    this.btnMonth = btnMonth;
    this.btnMonthIcon = btnMonthIcon;
    this.btnMonthTv = btnMonthTv;
    this.btnNew = btnNew;
    this.btnSubscribe = btnSubscribe;
    this.btnSystemSwitch = btnSystemSwitch;
    this.btnThree = btnThree;
    this.btnThreeIcon = btnThreeIcon;
    this.btnThreeTv = btnThreeTv;
    this.freeLimitedLabel = freeLimitedLabel;
    this.lunarSwitch = lunarSwitch;
    this.myCalendarLayout = myCalendarLayout;
    this.navigation = navigation;
    this.settingBlock = settingBlock;
    this.showLunar = showLunar;
    this.subCalendarLayout = subCalendarLayout;
    this.subscribeDesc = subscribeDesc;
    this.subscribeTv = subscribeTv;
    this.sysDesc = sysDesc;
    this.systemCalendarLayout = systemCalendarLayout;
    this.systemTv = systemTv;
    this.thirdCalendar = thirdCalendar;
    this.titleLayout = titleLayout;
    this.tvTitleCreateContact = tvTitleCreateContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no layout params derived from a container and is not
   * attached. This suits a root that becomes a content view or is added somewhere later.
   */
  @NonNull
  public static CalendarSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build the root's layout params from it. Passing
    // false means the returned view is the inflated root itself, not the parent, which is what
    // bind needs. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.calendar_setting, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, bind throws while the root
    // is already inside the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy came from calendar_setting, including one inflated elsewhere.
   * Lookups search below the root, and the root itself must be a LinearLayout.
   */
  @NonNull
  public static CalendarSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path after it, with id
    // still holding the id that was not found. Success never falls through, because the block ends
    // in a return.
    missingId: {
      // Lookups run in field order, which only decides which id is reported when several are
      // missing. For example, if btnListIcon and navigation are both absent, btnListIcon is
      // reported because its check comes first.
      id = R.id.btnList;
      LinearLayout btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btnListIcon;
      ImageView btnListIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnListIcon == null) {
        break missingId;
      }

      id = R.id.btnListTv;
      TextView btnListTv = ViewBindings.findChildViewById(rootView, id);
      if (btnListTv == null) {
        break missingId;
      }

      id = R.id.btnMonth;
      LinearLayout btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = R.id.btnMonthIcon;
      ImageView btnMonthIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthIcon == null) {
        break missingId;
      }

      id = R.id.btnMonthTv;
      TextView btnMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthTv == null) {
        break missingId;
      }

      id = R.id.btnNew;
      TextView btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      TextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.btnSystemSwitch;
      ImageView btnSystemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSystemSwitch == null) {
        break missingId;
      }

      id = R.id.btnThree;
      LinearLayout btnThree = ViewBindings.findChildViewById(rootView, id);
      if (btnThree == null) {
        break missingId;
      }

      id = R.id.btnThreeIcon;
      ImageView btnThreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnThreeIcon == null) {
        break missingId;
      }

      id = R.id.btnThreeTv;
      TextView btnThreeTv = ViewBindings.findChildViewById(rootView, id);
      if (btnThreeTv == null) {
        break missingId;
      }

      id = R.id.freeLimitedLabel;
      // Fetched as a plain View because only the nested binding needs it. The nested binding is
      // created after the null check, so it never receives null.
      View freeLimitedLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedLabel == null) {
        break missingId;
      }
      // Built before the remaining lookups, so this nested binding is created even when a later id
      // turns out to be missing and bind then throws.
      CommonLayoutFreeLimitedBinding binding_freeLimitedLabel = CommonLayoutFreeLimitedBinding.bind(freeLimitedLabel);

      // Field names are the layout id names turned into camel case, e.g. lunar_switch becomes
      // lunarSwitch. Search the layout by the id name, not by the field name.
      id = R.id.lunar_switch;
      ImageView lunarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lunarSwitch == null) {
        break missingId;
      }

      id = R.id.myCalendarLayout;
      LinearLayout myCalendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (myCalendarLayout == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.setting_block;
      LinearLayout settingBlock = ViewBindings.findChildViewById(rootView, id);
      if (settingBlock == null) {
        break missingId;
      }

      id = R.id.show_lunar;
      TextView showLunar = ViewBindings.findChildViewById(rootView, id);
      if (showLunar == null) {
        break missingId;
      }

      id = R.id.subCalendarLayout;
      LinearLayout subCalendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (subCalendarLayout == null) {
        break missingId;
      }

      id = R.id.subscribeDesc;
      TextView subscribeDesc = ViewBindings.findChildViewById(rootView, id);
      if (subscribeDesc == null) {
        break missingId;
      }

      id = R.id.subscribeTv;
      TextView subscribeTv = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTv == null) {
        break missingId;
      }

      id = R.id.sysDesc;
      TextView sysDesc = ViewBindings.findChildViewById(rootView, id);
      if (sysDesc == null) {
        break missingId;
      }

      id = R.id.systemCalendarLayout;
      LinearLayout systemCalendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemCalendarLayout == null) {
        break missingId;
      }

      id = R.id.systemTv;
      TextView systemTv = ViewBindings.findChildViewById(rootView, id);
      if (systemTv == null) {
        break missingId;
      }

      id = R.id.third_calendar;
      LinearLayout thirdCalendar = ViewBindings.findChildViewById(rootView, id);
      if (thirdCalendar == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_title_create_contact;
      TextView tvTitleCreateContact = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCreateContact == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast means a root of another type fails with
      // ClassCastException here, not with the missing-view error.
      return new CalendarSettingBinding((LinearLayout) rootView, btnList, btnListIcon, btnListTv,
          btnMonth, btnMonthIcon, btnMonthTv, btnNew, btnSubscribe, btnSystemSwitch, btnThree,
          btnThreeIcon, btnThreeTv, binding_freeLimitedLabel, lunarSwitch, myCalendarLayout,
          navigation, settingBlock, showLunar, subCalendarLayout, subscribeDesc, subscribeTv,
          sysDesc, systemCalendarLayout, systemTv, thirdCalendar, titleLayout, tvTitleCreateContact);
    }
    // getResourceName turns the saved numeric id into a name of the form package:id/entry, so the
    // message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so any handler that catches only other exception types
    // will not intercept a missing required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the settting_calendar_item layout. Its root RelativeLayout is
 * exposed both through getRoot and as calendarSettingItem. Construction goes from inflate to bind.
 * bind either fills every field or throws NullPointerException naming the first absent id.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class SetttingCalendarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout calendarSettingItem;

  @NonNull
  public final TextView itemName;

  /**
   * Declared as plain View, so any view class under item_state_bg satisfies the lookup.
   */
  @NonNull
  public final View itemStateBg;

  @NonNull
  public final TextView itemTvDefault;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final FrameLayout selectBlock;

  /**
   * Private, so only bind, after its null checks, can create a binding.
   */
  private SetttingCalendarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout calendarSettingItem, @NonNull TextView itemName,
      @NonNull View itemStateBg, @NonNull TextView itemTvDefault, @NonNull ImageView ivEdit,
      @NonNull ImageView ivMark, @NonNull FrameLayout selectBlock) {
    this.rootView = rootView;
    this.calendarSettingItem = calendarSettingItem;
    this.itemName = itemName;
    this.itemStateBg = itemStateBg;
    this.itemTvDefault = itemTvDefault;
    this.ivEdit = ivEdit;
    this.ivMark = ivMark;
    this.selectBlock = selectBlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetttingCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetttingCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get matching layout params. Attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.settting_calendar_item, parent, false);
    // A true flag needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetttingCalendarItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      // This cast comes before the first id assignment. A failed cast throws ClassCastException
      // instead of breaking, so the throw below never reads id unset.
      RelativeLayout calendarSettingItem = (RelativeLayout) rootView;

      // Ids here use underscores, such as item_name and iv_mark, and map to camelCase fields.
      // Renaming an id changes the R.id constant used.
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_state_bg;
      View itemStateBg = ViewBindings.findChildViewById(rootView, id);
      if (itemStateBg == null) {
        break missingId;
      }

      id = R.id.item_tv_default;
      TextView itemTvDefault = ViewBindings.findChildViewById(rootView, id);
      if (itemTvDefault == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      // Last lookup. If only select_block were absent, the five earlier lookups succeed and the
      // message names select_block.
      id = R.id.select_block;
      FrameLayout selectBlock = ViewBindings.findChildViewById(rootView, id);
      if (selectBlock == null) {
        break missingId;
      }

      return new SetttingCalendarItemBinding((RelativeLayout) rootView, calendarSettingItem,
          itemName, itemStateBg, itemTvDefault, ivEdit, ivMark, selectBlock);
    }
    // The id left from the failed step becomes a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

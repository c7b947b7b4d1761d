/*
 * Gives typed access to the schedule_list_empty_item tree: a RelativeLayout root holding a
 * LinearLayout and four TextViews. The root itself is also exposed as allEmptyItem, so bind looks
 * up only five children by ID. inflate builds the tree and hands its root to bind, which returns a
 * binding only if all five lookups succeed and otherwise throws, naming the first missing ID.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class ScheduleListEmptyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind takes this from the root itself rather than from an ID lookup, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout allEmptyItem;

  @NonNull
  public final LinearLayout itemEmptyLeftBlock;

  @NonNull
  public final TextView itemEmptyTvLunar;

  @NonNull
  public final TextView itemEmptyTvSolar;

  @NonNull
  public final TextView itemEmptyTvWeek;

  @NonNull
  public final TextView testTime;

  private ScheduleListEmptyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout allEmptyItem, @NonNull LinearLayout itemEmptyLeftBlock,
      @NonNull TextView itemEmptyTvLunar, @NonNull TextView itemEmptyTvSolar,
      @NonNull TextView itemEmptyTvWeek, @NonNull TextView testTime) {
    this.rootView = rootView;
    this.allEmptyItem = allEmptyItem;
    this.itemEmptyLeftBlock = itemEmptyLeftBlock;
    this.itemEmptyTvLunar = itemEmptyTvLunar;
    this.itemEmptyTvSolar = itemEmptyTvSolar;
    this.itemEmptyTvWeek = itemEmptyTvWeek;
    this.testTime = testTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleListEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleListEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind gets the layout root; attaching by hand follows and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.schedule_list_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleListEmptyItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException at once, unlike the other bindings here, where the cast comes last.
      RelativeLayout allEmptyItem = (RelativeLayout) rootView;

      // From here on the first null lookup breaks out with id naming it; for example, a missing
      // item_empty_tv_solar is reported even if test_time is also missing.
      id = R.id.item_empty_left_block;
      LinearLayout itemEmptyLeftBlock = ViewBindings.findChildViewById(rootView, id);
      if (itemEmptyLeftBlock == null) {
        break missingId;
      }

      id = R.id.item_empty_tv_lunar;
      TextView itemEmptyTvLunar = ViewBindings.findChildViewById(rootView, id);
      if (itemEmptyTvLunar == null) {
        break missingId;
      }

      id = R.id.item_empty_tv_solar;
      TextView itemEmptyTvSolar = ViewBindings.findChildViewById(rootView, id);
      if (itemEmptyTvSolar == null) {
        break missingId;
      }

      id = R.id.item_empty_tv_week;
      TextView itemEmptyTvWeek = ViewBindings.findChildViewById(rootView, id);
      if (itemEmptyTvWeek == null) {
        break missingId;
      }

      id = R.id.test_time;
      TextView testTime = ViewBindings.findChildViewById(rootView, id);
      if (testTime == null) {
        break missingId;
      }

      return new ScheduleListEmptyItemBinding((RelativeLayout) rootView, allEmptyItem,
          itemEmptyLeftBlock, itemEmptyTvLunar, itemEmptyTvSolar, itemEmptyTvWeek, testTime);
    }
    // Only a failed child lookup reaches this point, since the root cast above either succeeds or
    // throws on its own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

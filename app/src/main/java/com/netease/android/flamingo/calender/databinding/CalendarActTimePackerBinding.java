/*
 * Gives typed, non-null access to ten views of calendar__act_time_packer: the submit button, the
 * back icon, four start and end TextViews and four LinearLayouts. Inflating goes through bind,
 * which looks the ten children up by id one after another and builds the binding only when every
 * lookup succeeds. The first id that is missing stops the search and becomes a
 * NullPointerException carrying its resource name, so a layout change that removes or renames one
 * of these ids shows up as soon as the screen binds.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

/**
 * Binds calendar__act_time_packer: the start and end panes above the picker area.
 */
public final class CalendarActTimePackerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView endDetail;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final LinearLayout llLeftTime;

  @NonNull
  public final LinearLayout llRightTime;

  @NonNull
  public final LinearLayout llTimeView;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final TextView startDetail;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final LinearLayout timeView;

  /**
   * Takes the views in the same order as the fields, and bind passes them in that order, so adding
   * a view means changing both places alike.
   */
  private CalendarActTimePackerBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit, @NonNull TextView endDetail, @NonNull TextView endTime, @NonNull LinearLayout llLeftTime, @NonNull LinearLayout llRightTime, @NonNull LinearLayout llTimeView, @NonNull ImageView navigation, @NonNull TextView startDetail, @NonNull TextView startTime, @NonNull LinearLayout timeView) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.endDetail = endDetail;
    this.endTime = endTime;
    this.llLeftTime = llLeftTime;
    this.llRightTime = llRightTime;
    this.llTimeView = llTimeView;
    this.navigation = navigation;
    this.startDetail = startDetail;
    this.startTime = startTime;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarActTimePackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActTimePackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent still sets layout params; attaching follows when
    // asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar__act_time_packer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActTimePackerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so when several ids are missing only the first is reported:
    // with both end_time and start_time gone, the message names end_time, and start_time surfaces
    // only after that one is restored.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.end_detail;
      TextView endDetail = ViewBindings.findChildViewById(rootView, id);
      if (endDetail == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.ll_left_time;
      LinearLayout llLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (llLeftTime == null) {
        break missingId;
      }

      id = R.id.ll_right_time;
      LinearLayout llRightTime = ViewBindings.findChildViewById(rootView, id);
      if (llRightTime == null) {
        break missingId;
      }

      id = R.id.ll_time_view;
      LinearLayout llTimeView = ViewBindings.findChildViewById(rootView, id);
      if (llTimeView == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.start_detail;
      TextView startDetail = ViewBindings.findChildViewById(rootView, id);
      if (startDetail == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.time_view;
      LinearLayout timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new CalendarActTimePackerBinding((LinearLayout) rootView, btnSubmit, endDetail, endTime, llLeftTime, llRightTime, llTimeView, navigation, startDetail, startTime, timeView);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

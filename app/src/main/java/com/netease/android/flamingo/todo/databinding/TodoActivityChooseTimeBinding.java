package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.calender_widget.TodoCalendarChooseVIew;
import com.netease.android.flamingo.common.ui.views.SwitchButton;
import com.netease.android.flamingo.todo.R;
import com.netease.android.flamingo.todo.ui.view.AlertTimePickerContainer;
import com.netease.android.flamingo.todo.ui.view.AllDayAlertTimePickerContainer;
import com.netease.android.flamingo.todo.ui.view.DeadlinePickerContainer;

public final class TodoActivityChooseTimeBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, and getRoot returns it. bind casts it to LinearLayout only
   * after all lookups succeed, so a layout with a different root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from alert_switch_btn. switchBtn is a separate SwitchButton looked up under switch_btn,
   * so the two fields refer to distinct views.
   */
  @NonNull
  public final SwitchButton alertSwitchBtn;

  @NonNull
  public final AlertTimePickerContainer alertTimePicker;

  @NonNull
  public final AllDayAlertTimePickerContainer allDayAlertTimePicker;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView createTodoTitle;

  @NonNull
  public final TodoCalendarChooseVIew dateChooser;

  @NonNull
  public final DeadlinePickerContainer deadLinePicker;

  /**
   * The three divider fields are typed as plain View, so a view of any class with those ids passes
   * the lookup. The typed fields instead fail with a ClassCastException if the layout puts a
   * different class under their id.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final View dividerLine2;

  @NonNull
  public final View dividerLine3;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView quantianTv;

  @NonNull
  public final SwitchButton switchBtn;

  @NonNull
  public final TextView tixingTv;

  /**
   * Stores the views as given and checks none of them for null. The non-null guarantee on the
   * fields rests on bind being the only caller.
   */
  private TodoActivityChooseTimeBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton alertSwitchBtn, @NonNull AlertTimePickerContainer alertTimePicker,
      @NonNull AllDayAlertTimePickerContainer allDayAlertTimePicker, @NonNull ImageView close,
      @NonNull TextView createTodoTitle, @NonNull TodoCalendarChooseVIew dateChooser,
      @NonNull DeadlinePickerContainer deadLinePicker, @NonNull View dividerLine,
      @NonNull View dividerLine2, @NonNull View dividerLine3, @NonNull TextView ok,
      @NonNull TextView quantianTv, @NonNull SwitchButton switchBtn, @NonNull TextView tixingTv) {
    this.rootView = rootView;
    this.alertSwitchBtn = alertSwitchBtn;
    this.alertTimePicker = alertTimePicker;
    this.allDayAlertTimePicker = allDayAlertTimePicker;
    this.close = close;
    this.createTodoTitle = createTodoTitle;
    this.dateChooser = dateChooser;
    this.deadLinePicker = deadLinePicker;
    this.dividerLine = dividerLine;
    this.dividerLine2 = dividerLine2;
    this.dividerLine3 = dividerLine3;
    this.ok = ok;
    this.quantianTv = quantianTv;
    this.switchBtn = switchBtn;
    this.tixingTv = tixingTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into layout params
   * during inflation.
   */
  @NonNull
  public static TodoActivityChooseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoActivityChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attachToParent is true. LayoutInflater then returns the
    // inflated root rather than parent, which is the view bind needs. A non-null parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.todo__activity_choose_time, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding with every field filled, or throws; it never returns null.
   */
  @NonNull
  public static TodoActivityChooseTimeBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    // Lookups run in alphabetical order of id name, and the first null result decides which id is
    // reported. For example, if both close and ok are absent, the message names close because
    // close is checked first.
    missingId: {
      id = R.id.alert_switch_btn;
      SwitchButton alertSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (alertSwitchBtn == null) {
        break missingId;
      }

      id = R.id.alert_time_picker;
      AlertTimePickerContainer alertTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (alertTimePicker == null) {
        break missingId;
      }

      id = R.id.all_day_alert_time_picker;
      AllDayAlertTimePickerContainer allDayAlertTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (allDayAlertTimePicker == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.create_todo_title;
      TextView createTodoTitle = ViewBindings.findChildViewById(rootView, id);
      if (createTodoTitle == null) {
        break missingId;
      }

      id = R.id.date_chooser;
      TodoCalendarChooseVIew dateChooser = ViewBindings.findChildViewById(rootView, id);
      if (dateChooser == null) {
        break missingId;
      }

      id = R.id.dead_line_picker;
      DeadlinePickerContainer deadLinePicker = ViewBindings.findChildViewById(rootView, id);
      if (deadLinePicker == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.divider_line_2;
      View dividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine2 == null) {
        break missingId;
      }

      id = R.id.divider_line_3;
      View dividerLine3 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine3 == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.quantian_tv;
      TextView quantianTv = ViewBindings.findChildViewById(rootView, id);
      if (quantianTv == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SwitchButton switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.tixing_tv;
      TextView tixingTv = ViewBindings.findChildViewById(rootView, id);
      if (tixingTv == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups have found a view.
      return new TodoActivityChooseTimeBinding((LinearLayout) rootView, alertSwitchBtn,
          alertTimePicker, allDayAlertTimePicker, close, createTodoTitle, dateChooser,
          deadLinePicker, dividerLine, dividerLine2, dividerLine3, ok, quantianTv, switchBtn,
          tixingTv);
    }
    // getResourceName returns the full "package:type/entry" form, so the message ends with
    // something like "<package>:id/date_chooser".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

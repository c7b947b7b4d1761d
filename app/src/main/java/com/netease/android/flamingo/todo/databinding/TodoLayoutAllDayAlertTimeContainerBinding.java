package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.todo.R;
import com.netease.android.flamingo.todo.ui.view.AllDayAlertTimePickerView;

public final class TodoLayoutAllDayAlertTimeContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout alertTimeContainer;

  /**
   * Unlike the alert time container binding, this field expects an AllDayAlertTimePickerView; the
   * same id carrying the other picker class fails in bind with a ClassCastException.
   */
  @NonNull
  public final AllDayAlertTimePickerView alertTimePicker;

  @NonNull
  public final TextView alertTimeTitle;

  @NonNull
  public final TextView alertTimeTv;

  /**
   * Private, so construction always goes through bind's lookups and root cast.
   */
  private TodoLayoutAllDayAlertTimeContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout alertTimeContainer, @NonNull AllDayAlertTimePickerView alertTimePicker,
      @NonNull TextView alertTimeTitle, @NonNull TextView alertTimeTv) {
    this.rootView = rootView;
    this.alertTimeContainer = alertTimeContainer;
    this.alertTimePicker = alertTimePicker;
    this.alertTimeTitle = alertTimeTitle;
    this.alertTimeTv = alertTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoLayoutAllDayAlertTimeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root has no container for its layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoLayoutAllDayAlertTimeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false stops it from
    // attaching; the addView below does that only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.todo__layout_all_day_alert_time_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoLayoutAllDayAlertTimeContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id first, so a null result breaks out with id naming that view.
    // Example: without alert_time_tv, three lookups pass and the message names R.id.alert_time_tv.
    missingId: {
      id = R.id.alert_time_container;
      FrameLayout alertTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertTimeContainer == null) {
        break missingId;
      }

      id = R.id.alert_time_picker;
      AllDayAlertTimePickerView alertTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (alertTimePicker == null) {
        break missingId;
      }

      id = R.id.alert_time_title;
      TextView alertTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTimeTitle == null) {
        break missingId;
      }

      id = R.id.alert_time_tv;
      TextView alertTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (alertTimeTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TodoLayoutAllDayAlertTimeContainerBinding((LinearLayout) rootView,
          alertTimeContainer, alertTimePicker, alertTimeTitle, alertTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to the submit button, description EditText and back icon of
 * calendar__act_new_schedule_desc. The one-argument inflate passes a null parent and no attaching
 * to the three-argument one, which inflates the layout and hands its root to bind. Bind finds the
 * three children by id in a fixed order and constructs the binding only when none is missing.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

/**
 * Binds calendar__act_new_schedule_desc: the description field between the back icon and the submit button.
 */
public final class CalendarActNewScheduleDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText description;

  @NonNull
  public final ImageView navigation;

  /**
   * Reached only through bind, so the fields it stores are the views bind found.
   */
  private CalendarActNewScheduleDescBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit, @NonNull EditText description, @NonNull ImageView navigation) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.description = description;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarActNewScheduleDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActNewScheduleDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar__act_new_schedule_desc, parent, false);
    // Attaching is done by hand after an unattached inflate; with attachToParent true a null
    // parent cannot be used.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActNewScheduleDescBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a LinearLayout; any other root throws
      // ClassCastException here.
      return new CalendarActNewScheduleDescBinding((LinearLayout) rootView, btnSubmit, description, navigation);
    }
    // Turns the numeric id left by the last failed lookup into its resource name for the message,
    // for example one ending in id/btn_submit when the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the date picker layout: ten children under a LinearLayout root, covering a title bar with
 * navigation icon and save text, date and time containers, a start time label and an end-time
 * switch. Callers inflate through one of the inflate methods or call bind on an existing tree.
 * bind resolves every child in order and throws naming the first absent ID, so a returned binding
 * never holds a null field. Fields are final; the binding can be kept for the life of the view
 * tree.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class AppActivityDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final LinearLayout endTimeLayout;

  /**
   * A SwitchCompat, so its checked state is read and changed through the CompoundButton API.
   */
  @NonNull
  public final SwitchCompat endTimeSwitch;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final LinearLayout timeView;

  /**
   * Distinct from tvTitle below; the two are separate views bound from R.id.title and
   * R.id.tvTitle, and changing one leaves the other untouched.
   */
  @NonNull
  public final TextView title;

  /**
   * Declared as RelativeLayout; the layout element with this ID must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  private AppActivityDatePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
      @NonNull LinearLayout dateLayout, @NonNull LinearLayout endTimeLayout,
      @NonNull SwitchCompat endTimeSwitch, @NonNull ImageView navigation,
      @NonNull TextView startTime, @NonNull LinearLayout timeView, @NonNull TextView title,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.dateLayout = dateLayout;
    this.endTimeLayout = endTimeLayout;
    this.endTimeSwitch = endTimeSwitch;
    this.navigation = navigation;
    this.startTime = startTime;
    this.timeView = timeView;
    this.title = title;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached by addView only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.app__activity_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityDatePickerBinding bind(@NonNull View rootView) {
    // The last ID tried stays in id after a break, so the exception names the exact missing view,
    // e.g. a layout without end_time_switch reports that name after btn_save, date_layout and
    // end_time_layout were found.
    int id;
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.end_time_layout;
      LinearLayout endTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLayout == null) {
        break missingId;
      }

      id = R.id.end_time_switch;
      SwitchCompat endTimeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (endTimeSwitch == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the cast needs a LinearLayout root.
      return new AppActivityDatePickerBinding((LinearLayout) rootView, btnSave, dateLayout,
          endTimeLayout, endTimeSwitch, navigation, startTime, timeView, title, titleBar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

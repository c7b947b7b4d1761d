/*
 * Binds the calendar_layout_manager layout, a RelativeLayout with a description text, a switch
 * image and a title, to public fields. inflate builds the view tree and passes its root to bind.
 * bind searches the root's children for desc, localCalendarSwitch and title in that order. It
 * builds the binding only if all three exist; otherwise it throws a NullPointerException that
 * names the first id not found.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class CalendarLayoutManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  /**
   * If the view with this id is not an ImageView, the typed assignment in bind throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ImageView localCalendarSwitch;

  @NonNull
  public final TextView title;

  private CalendarLayoutManagerBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull ImageView localCalendarSwitch, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.localCalendarSwitch = localCalendarSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarLayoutManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarLayoutManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so a null parent with
    // attachToParent true fails with NullPointerException.
    View root = inflater.inflate(R.layout.calendar_layout_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarLayoutManagerBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out and reports the id that was looked up last.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.localCalendarSwitch;
      ImageView localCalendarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (localCalendarSwitch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups have succeeded.
      return new CalendarLayoutManagerBinding((RelativeLayout) rootView, desc, localCalendarSwitch,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

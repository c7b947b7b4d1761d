/*
 * Keeps typed references to five views under a ConstraintLayout root: an avatar FrameLayout, a
 * plain head_badge View, a calendarSwitch image, a currentTime TextView and a syncSchedules image.
 * The inflate overloads inflate the layout and hand its root to bind. bind can also be applied to
 * a view inflated elsewhere. bind looks up each required id in order and throws a
 * NullPointerException carrying the resource name of the first id it cannot find.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class CalendarToolbarBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is set from the view passed to bind, not from a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final ImageView calendarSwitch;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final View headBadge;

  @NonNull
  public final ImageView syncSchedules;

  private CalendarToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull ImageView calendarSwitch,
      @NonNull TextView currentTime, @NonNull View headBadge, @NonNull ImageView syncSchedules) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.calendarSwitch = calendarSwitch;
    this.currentTime = currentTime;
    this.headBadge = headBadge;
    this.syncSchedules = syncSchedules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the inflater from attaching. The root is
    // added only when attachToParent is true, and in that case a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.calendar__toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves the failing id in place for the message.
    // When several views are missing, the earliest in this order wins: avatar_container,
    // calendarSwitch, currentTime, head_badge, syncSchedules.
    missingId: {
      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.calendarSwitch;
      ImageView calendarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (calendarSwitch == null) {
        break missingId;
      }

      id = R.id.currentTime;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.head_badge;
      // headBadge is typed as plain View, so callers get only View methods without a cast.
      View headBadge = ViewBindings.findChildViewById(rootView, id);
      if (headBadge == null) {
        break missingId;
      }

      id = R.id.syncSchedules;
      ImageView syncSchedules = ViewBindings.findChildViewById(rootView, id);
      if (syncSchedules == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup succeeds, and throws
      // ClassCastException if the root is another type.
      return new CalendarToolbarBinding((ConstraintLayout) rootView, avatarContainer,
          calendarSwitch, currentTime, headBadge, syncSchedules);
    }
    // The numeric id is converted to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

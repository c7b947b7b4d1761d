/*
 * Holds typed references to the views of the activity_meeting_room layout: a LinearLayout root,
 * two AppCompatTextView indicators, a TextView, a ViewPager2 and a DslTabLayout. Callers either
 * inflate the layout through one of the inflate overloads, both of which end in bind, or pass an
 * already inflated root straight to bind. bind looks up each child by id in a fixed order and
 * creates the instance only when all five are found; otherwise it throws a NullPointerException
 * naming the first missing id. All fields are final and are set once in the private constructor,
 * so the references never change after binding.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.calender.R;

public final class ActivityMeetingRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView allIndicator;

  @NonNull
  public final AppCompatTextView availableIndicator;

  @NonNull
  public final TextView freeLimitedTop;

  @NonNull
  public final ViewPager2 meetViewPage;

  @NonNull
  public final DslTabLayout topTabLayout;

  /**
   * Private so that instances come only from bind, which passes in views it has already checked
   * for null.
   */
  private ActivityMeetingRoomBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView allIndicator, @NonNull AppCompatTextView availableIndicator,
      @NonNull TextView freeLimitedTop, @NonNull ViewPager2 meetViewPage,
      @NonNull DslTabLayout topTabLayout) {
    this.rootView = rootView;
    this.allIndicator = allIndicator;
    this.availableIndicator = availableIndicator;
    this.freeLimitedTop = freeLimitedTop;
    this.meetViewPage = meetViewPage;
    this.topTabLayout = topTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so it returns this layout's own root
    // rather than the parent; the parent still supplies layout params, and attaching happens by
    // hand below.
    View root = inflater.inflate(R.layout.activity_meeting_room, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but attachToParent true requires a non-null parent, or this
      // call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingRoomBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.allIndicator;
      // A null result breaks out of the labelled block and skips the remaining lookups and the
      // constructor.
      AppCompatTextView allIndicator = ViewBindings.findChildViewById(rootView, id);
      if (allIndicator == null) {
        break missingId;
      }

      id = R.id.availableIndicator;
      AppCompatTextView availableIndicator = ViewBindings.findChildViewById(rootView, id);
      if (availableIndicator == null) {
        break missingId;
      }

      id = R.id.freeLimitedTop;
      TextView freeLimitedTop = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedTop == null) {
        break missingId;
      }

      id = R.id.meetViewPage;
      ViewPager2 meetViewPage = ViewBindings.findChildViewById(rootView, id);
      if (meetViewPage == null) {
        break missingId;
      }

      id = R.id.topTabLayout;
      DslTabLayout topTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayout == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout means bind throws ClassCastException for a root of
      // another type, even when all five children are present.
      return new ActivityMeetingRoomBinding((LinearLayout) rootView, allIndicator,
          availableIndicator, freeLimitedTop, meetViewPage, topTabLayout);
    }
    // id still holds the lookup that failed, so if only topTabLayout were absent, this gives that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

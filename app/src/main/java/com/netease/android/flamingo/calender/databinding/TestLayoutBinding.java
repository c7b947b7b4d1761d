/*
 * Gives typed access to a ScrollView-rooted layout holding a text view, a custom
 * InsertScheduleLayout, a nested LinearLayout and three buttons. Both inflate overloads inflate
 * R.layout.test_layout detached and optionally add it to the parent, then defer to bind. bind
 * finds all six children by ID in a fixed order and constructs the holder only if none is missing.
 * A missing child otherwise raises a NullPointerException with its resource name.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.views.InsertScheduleLayout;

public final class TestLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView icsText;

  @NonNull
  public final InsertScheduleLayout insertLayout;

  @NonNull
  public final Button parseIcs;

  @NonNull
  public final Button testCreate;

  /**
   * This is a LinearLayout found by ID inside the tree; it is a separate view from the ScrollView
   * root returned by getRoot.
   */
  @NonNull
  public final LinearLayout testLayout;

  @NonNull
  public final Button writeJumpCalendar;

  private TestLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView icsText,
      @NonNull InsertScheduleLayout insertLayout, @NonNull Button parseIcs,
      @NonNull Button testCreate, @NonNull LinearLayout testLayout,
      @NonNull Button writeJumpCalendar) {
    this.rootView = rootView;
    this.icsText = icsText;
    this.insertLayout = insertLayout;
    this.parseIcs = parseIcs;
    this.testCreate = testCreate;
    this.testLayout = testLayout;
    this.writeJumpCalendar = writeJumpCalendar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ScrollView itself, which bind casts;
    // passing the parent still lets its layout params apply.
    View root = inflater.inflate(R.layout.test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestLayoutBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the child that was not found.
    int id;
    // Six lookups, each preceded by setting id; the first null breaks out and the later lookups
    // are skipped.
    missingId: {
      id = R.id.ics_text;
      TextView icsText = ViewBindings.findChildViewById(rootView, id);
      if (icsText == null) {
        break missingId;
      }

      id = R.id.insertLayout;
      // The generic lookup infers its type from this variable, so a view with this ID that is not
      // an InsertScheduleLayout throws ClassCastException here rather than being treated as
      // missing.
      InsertScheduleLayout insertLayout = ViewBindings.findChildViewById(rootView, id);
      if (insertLayout == null) {
        break missingId;
      }

      id = R.id.parseIcs;
      Button parseIcs = ViewBindings.findChildViewById(rootView, id);
      if (parseIcs == null) {
        break missingId;
      }

      id = R.id.testCreate;
      Button testCreate = ViewBindings.findChildViewById(rootView, id);
      if (testCreate == null) {
        break missingId;
      }

      id = R.id.test_layout;
      LinearLayout testLayout = ViewBindings.findChildViewById(rootView, id);
      if (testLayout == null) {
        break missingId;
      }

      id = R.id.writeJumpCalendar;
      Button writeJumpCalendar = ViewBindings.findChildViewById(rootView, id);
      if (writeJumpCalendar == null) {
        break missingId;
      }

      // All six children must exist before the root cast is tried, so a wrong root type only shows
      // once every ID is present.
      return new TestLayoutBinding((ScrollView) rootView, icsText, insertLayout, parseIcs,
          testCreate, testLayout, writeJumpCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

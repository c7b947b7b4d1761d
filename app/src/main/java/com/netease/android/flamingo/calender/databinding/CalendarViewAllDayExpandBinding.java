/*
 * Keeps typed references to a ConstraintLayout-rooted layout: an ImageView inside a FrameLayout
 * container, a plain View, a ScrollView, a RecyclerView and the root itself. The inflate overloads
 * inflate the layout and pass the root to bind, which can also be used on an existing view. bind
 * looks up the children by id in a fixed order, throws a NullPointerException naming the first one
 * missing, and otherwise returns an instance whose fields all point into that one tree.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class CalendarViewAllDayExpandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flArrowContainer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final View line;

  /**
   * bind fills this from the passed view itself, not from a looked-up child, so root, the private
   * rootView and getRoot() all refer to one object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ScrollView sv;

  private CalendarViewAllDayExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flArrowContainer, @NonNull ImageView ivArrow, @NonNull View line,
      @NonNull ConstraintLayout root, @NonNull RecyclerView rv, @NonNull ScrollView sv) {
    this.rootView = rootView;
    this.flArrowContainer = flArrowContainer;
    this.ivArrow = ivArrow;
    this.line = line;
    this.root = root;
    this.rv = rv;
    this.sv = sv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarViewAllDayExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarViewAllDayExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, because attachment is handled separately
    // below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.calendar__view_all_day_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarViewAllDayExpandBinding bind(@NonNull View rootView) {
    int id;
    // id is reset before every lookup so the break path reports the right view. The order is
    // fl_arrow_container, iv_arrow, line, rv, sv, and the first missing one in that order is
    // named.
    missingId: {
      id = R.id.fl_arrow_container;
      FrameLayout flArrowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flArrowContainer == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root is taken directly, with no lookup and no change to id. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException instead of the NullPointerException
      // below.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      return new CalendarViewAllDayExpandBinding((ConstraintLayout) rootView, flArrowContainer,
          ivArrow, line, root, rv, sv);
    }
    // getResourceName converts the last id assigned into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

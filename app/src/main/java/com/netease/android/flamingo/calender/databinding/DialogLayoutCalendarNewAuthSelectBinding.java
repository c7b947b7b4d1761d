/*
 * Holds typed references to the close icon and the RecyclerView of the
 * dialog_layout_calendar_new_auth_select layout. Callers either inflate the layout, which then
 * calls bind, or pass an existing root straight to bind. bind resolves both views under the root
 * and builds an instance only when both are found, so the public fields are non-null once an
 * instance exists. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class DialogLayoutCalendarNewAuthSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView publixScopeRv;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private DialogLayoutCalendarNewAuthSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView publixScopeRv) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.publixScopeRv = publixScopeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutCalendarNewAuthSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutCalendarNewAuthSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; the view is not attached here. It
    // is added below only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_layout_calendar_new_auth_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutCalendarNewAuthSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.publixScopeRv;
      RecyclerView publixScopeRv = ViewBindings.findChildViewById(rootView, id);
      if (publixScopeRv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new DialogLayoutCalendarNewAuthSelectBinding((LinearLayout) rootView, ivClose,
          publixScopeRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

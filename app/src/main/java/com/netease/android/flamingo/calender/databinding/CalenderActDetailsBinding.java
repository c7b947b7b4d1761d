/*
 * Keeps typed references to two ImageViews, btnDel and btnEdit, under a LinearLayout root. The
 * instance comes either from inflate, which inflates the layout and calls bind, or from bind on a
 * view already inflated. bind throws a NullPointerException naming the first of the two ids it
 * could not find.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class CalenderActDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDel;

  @NonNull
  public final ImageView btnEdit;

  private CalenderActDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDel,
      @NonNull ImageView btnEdit) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.btnEdit = btnEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalenderActDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalenderActDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attachment happens only below. A null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.calender__act_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalenderActDetailsBinding bind(@NonNull View rootView) {
    int id;
    // btnDel is checked before btnEdit, so if both are missing the message names btnDel.
    missingId: {
      id = R.id.btnDel;
      ImageView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups, and a root of another type throws
      // ClassCastException.
      return new CalenderActDetailsBinding((LinearLayout) rootView, btnDel, btnEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

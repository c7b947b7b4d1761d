/*
 * Binds the dialog_layout_calendar_new_color_select layout and exposes its GridView and close icon
 * as final fields. Both inflate overloads funnel into bind, which looks the views up beneath the
 * root in a fixed order, gridView then ivClose. It constructs the binding only when both exist; a
 * missing view aborts with a NullPointerException that names its resource.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class DialogLayoutCalendarNewColorSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivClose;

  private DialogLayoutCalendarNewColorSelectBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gridView, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutCalendarNewColorSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no layout params from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutCalendarNewColorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_layout_calendar_new_color_select, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers asking for attachment
    // must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutCalendarNewColorSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // Example: if gridView is found but ivClose is not, the break leaves id at R.id.ivClose, so
    // the message carries that resource's name.
    missingId: {
      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new DialogLayoutCalendarNewColorSelectBinding((LinearLayout) rootView, gridView,
          ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

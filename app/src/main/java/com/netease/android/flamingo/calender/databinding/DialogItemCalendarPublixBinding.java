/*
 * Keeps typed references to a RelativeLayout-rooted layout with a nameView TextView and a
 * selectView ImageView, and exposes the root both through getRoot() and a public field. inflate
 * inflates the layout and calls bind, and bind can also wrap an existing view. bind looks up the
 * two children in order and throws a NullPointerException naming the first one missing.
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

public final class DialogItemCalendarPublixBinding implements ViewBinding {
  /**
   * The private root field is named rootLayout. The public rootView field holds the same object,
   * so getRoot() and rootView return one view.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView nameView;

  /**
   * Filled by bind from the passed root itself, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView selectView;

  private DialogItemCalendarPublixBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView nameView, @NonNull RelativeLayout rootView, @NonNull ImageView selectView) {
    this.rootLayout = rootLayout;
    this.nameView = nameView;
    this.rootView = rootView;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogItemCalendarPublixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemCalendarPublixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below. attachToParent true
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_item_calendar_publix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemCalendarPublixBinding bind(@NonNull View rootView) {
    int id;
    // nameView is checked before selectView, so with both missing the message names nameView.
    missingId: {
      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The cast root is used directly, with no lookup. The local takes a suffix because the
      // parameter already uses the name rootView. A non-RelativeLayout root throws
      // ClassCastException here.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.selectView;
      ImageView selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootLayout and once as the public rootView.
      return new DialogItemCalendarPublixBinding((RelativeLayout) rootView, nameView, rootView1,
          selectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the contact__textview_with_dot_before layout in a typed holder. Both inflate overloads
 * build the view tree and pass it to bind. bind finds the single departmentName TextView by id and
 * pairs it with the root, so an inflated row and an already inflated view end in the same lookup.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.R;

/**
 * A department line drawn after a leading dot: the root row holds the departmentName text.
 */
public final class ContactTextviewWithDotBeforeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView departmentName;

  private ContactTextviewWithDotBeforeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView departmentName) {
    this.rootView = rootView;
    this.departmentName = departmentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactTextviewWithDotBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactTextviewWithDotBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the returned view is the
    // layout's own root, which bind needs. Attaching is left to the addView below, and a true flag
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.contact__textview_with_dot_before, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactTextviewWithDotBeforeBinding bind(@NonNull View rootView) {
    int id = R.id.departmentName;
    TextView departmentName = ViewBindings.findChildViewById(rootView, id);
    if (departmentName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new ContactTextviewWithDotBeforeBinding((LinearLayout) rootView, departmentName);
  }
}

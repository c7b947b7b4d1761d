/*
 * Wraps a layout whose root is itself a CheckedTextView, so the binding holds no child fields and
 * getRoot returns that checkable row.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.contact.R;

public final class ContactItemGroupSelectBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  private ContactItemGroupSelectBinding(@NonNull CheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params. A true
    // flag would make the inflater return the parent instead of this row.
    View root = inflater.inflate(R.layout.contact__item_group_select, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemGroupSelectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a CheckedTextView.
    return new ContactItemGroupSelectBinding((CheckedTextView) rootView);
  }
}

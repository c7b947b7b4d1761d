/*
 * Gives typed access to the item_input_emj_label layout, whose root is itself a TextView. Both
 * inflate overloads create the view and then hand it to bind, which casts the root and wraps it,
 * so the root and the label end up as the same object.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.im.R;

/**
 * @see #inflate
 */
public final class ItemInputEmjLabelBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  /**
   * Same object as rootView, because bind passes the root for both constructor arguments.
   */
  @NonNull public final TextView tvLabel;

  private ItemInputEmjLabelBinding(@NonNull TextView rootView, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputEmjLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the inflated root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("UnusedDeclaration")
  public static ItemInputEmjLabelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout params, and attaching is done by
    // hand below. Passing true with a null parent makes addView throw NullPointerException.
    View view = inflater.inflate(R.layout.item_input_emj_label, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemInputEmjLabelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    TextView textView = (TextView) rootView;

    return new ItemInputEmjLabelBinding((TextView) rootView, textView);
  }
}

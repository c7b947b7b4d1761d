/*
 * Wraps a layout whose root is a single TextView, so bind has no children to look up and simply
 * casts the root.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;

public final class MailItemTemplateBottomViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView bottomTextView;

  private MailItemTemplateBottomViewBinding(@NonNull TextView rootView,
      @NonNull TextView bottomTextView) {
    // rootView and bottomTextView are the same object, because bind passes the root for both.
    this.rootView = rootView;
    this.bottomTextView = bottomTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemTemplateBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemTemplateBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail__item_template_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemTemplateBottomViewBinding bind(@NonNull View rootView) {
    // This check is explicit because no child lookup runs here that would otherwise fail on a null
    // view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself. A root of any other type throws a ClassCastException here.
    TextView bottomTextView = (TextView) rootView;

    return new MailItemTemplateBottomViewBinding((TextView) rootView, bottomTextView);
  }
}

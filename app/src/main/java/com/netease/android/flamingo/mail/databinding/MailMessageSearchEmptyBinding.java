/*
 * Wraps the empty-results layout of mail search; the only view it exposes is the layout's own
 * LinearLayout root.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;

public final class MailMessageSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because the root is the view this field names.
   */
  @NonNull
  public final LinearLayout llSearchLoad;

  private MailMessageSearchEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSearchLoad) {
    this.rootView = rootView;
    this.llSearchLoad = llSearchLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail_message_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailMessageSearchEmptyBinding bind(@NonNull View rootView) {
    // This check runs despite the annotation, so a null argument fails with a message naming the
    // parameter instead of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed here. A root that is not a LinearLayout throws ClassCastException.
    LinearLayout llSearchLoad = (LinearLayout) rootView;

    return new MailMessageSearchEmptyBinding((LinearLayout) rootView, llSearchLoad);
  }
}

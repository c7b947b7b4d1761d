/*
 * Binds the mail__search_contact_header layout, whose root is itself a single TextView with no
 * child views to look up. inflate builds that view and passes it to bind. bind only checks for
 * null and casts, so the binding exposes nothing but getRoot.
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

@SuppressWarnings("rawtypes")
public final class MailSearchContactHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MailSearchContactHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailSearchContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailSearchContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the TextView root and not the parent; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.mail__search_contact_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailSearchContactHeaderBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so this null check on the root is the only validation bind
    // performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a TextView, for example when a different
    // layout's root is passed in.
    return new MailSearchContactHeaderBinding((TextView) rootView);
  }
}

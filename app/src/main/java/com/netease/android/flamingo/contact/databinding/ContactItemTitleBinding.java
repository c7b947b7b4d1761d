/*
 * Binds a layout whose root is a lone TextView. The title field and the root are the same view
 * object, so either reference sets the same text.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.contact.R;

public final class ContactItemTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ContactItemTitleBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps this TextView as the result, and attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.contact__item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemTitleBinding bind(@NonNull View rootView) {
    // A null argument fails fast here with a NullPointerException naming rootView, before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root itself rather than a child, so no id lookup can fail in this binding.
    TextView title = (TextView) rootView;

    return new ContactItemTitleBinding((TextView) rootView, title);
  }
}

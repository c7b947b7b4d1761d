/*
 * Wraps the signature__item_add_edit_detail layout, whose root is a single TextView with no child
 * views, so bind only checks and casts the root.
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

public final class SignatureItemAddEditDetailBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SignatureItemAddEditDetailBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureItemAddEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureItemAddEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signature__item_add_edit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureItemAddEditDetailBinding bind(@NonNull View rootView) {
    // This is an explicit guard despite the @NonNull annotation: a null view gets a
    // NullPointerException with the message rootView rather than failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws a ClassCastException here; there are no children to
    // look up.
    return new SignatureItemAddEditDetailBinding((TextView) rootView);
  }
}

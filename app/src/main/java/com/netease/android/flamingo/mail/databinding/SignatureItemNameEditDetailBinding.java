/*
 * Binds the name-entry row: bind finds a clear icon and a SignatureDetailEditText under a
 * ConstraintLayout root, and the inflate overloads inflate the layout first and then call bind. A
 * missing child stops the search and raises a NullPointerException carrying that child's resource
 * name.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.signature.SignatureDetailEditText;

public final class SignatureItemNameEditDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final SignatureDetailEditText clientName;

  private SignatureItemNameEditDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clear, @NonNull SignatureDetailEditText clientName) {
    this.rootView = rootView;
    this.clear = clear;
    this.clientName = clientName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureItemNameEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root is not attached and gets no
    // layout params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureItemNameEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signature__item_name_edit_detail, parent, false);
    // Reached only when attachToParent is true, and parent must then be non-null. The inflate call
    // above passed false so that root is the layout's own view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureItemNameEditDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    missingId: {
      // clear is looked up first, so if both views are missing the message names clear, not
      // client_name.
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.client_name;
      SignatureDetailEditText clientName = ViewBindings.findChildViewById(rootView, id);
      if (clientName == null) {
        break missingId;
      }

      return new SignatureItemNameEditDetailBinding((ConstraintLayout) rootView, clear, clientName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

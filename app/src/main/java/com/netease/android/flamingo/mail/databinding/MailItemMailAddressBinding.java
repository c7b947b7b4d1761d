/*
 * Binds the mail__item_mail_address layout. inflate builds the tree without attaching it, adds it
 * to a parent only if asked, and passes the root to bind. bind finds two text views by id and
 * wraps them, with the root, in a holder whose fields never change. The root must be a
 * LinearLayout and both children must exist, or bind throws.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailItemMailAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvCreateEmail;

  private MailItemMailAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCreate,
      @NonNull TextView tvCreateEmail) {
    this.rootView = rootView;
    this.tvCreate = tvCreate;
    this.tvCreateEmail = tvCreateEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemMailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemMailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is always the layout root; with
    // attach true it would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.mail__item_mail_address, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemMailAddressBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_create_email;
      TextView tvCreateEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateEmail == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException if the root is
      // a ViewGroup but not a LinearLayout.
      return new MailItemMailAddressBinding((LinearLayout) rootView, tvCreate, tvCreateEmail);
    }
    // getResourceName gives the package:type/entry form, so a missing second view is reported with
    // a name ending in id/tv_create_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the email address view, a LinearLayout root holding two TextViews, realSender and sender,
 * to typed final fields. bind resolves realSender first and then sender, and throws a
 * NullPointerException naming the first ID it cannot find.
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

public final class MailViewEmailAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView realSender;

  @NonNull
  public final TextView sender;

  private MailViewEmailAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView realSender, @NonNull TextView sender) {
    this.rootView = rootView;
    this.realSender = realSender;
    this.sender = sender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailViewEmailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailViewEmailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. The returned binding's root is the layout's LinearLayout whether or not
    // it is then added to parent.
    View root = inflater.inflate(R.layout.mail__view_email_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailViewEmailAddressBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, only realSender is reported, because it is checked first and the
    // block exits at the first null.
    missingId: {
      id = R.id.realSender;
      TextView realSender = ViewBindings.findChildViewById(rootView, id);
      if (realSender == null) {
        break missingId;
      }

      id = R.id.sender;
      TextView sender = ViewBindings.findChildViewById(rootView, id);
      if (sender == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root and throws ClassCastException otherwise.
      return new MailViewEmailAddressBinding((LinearLayout) rootView, realSender, sender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

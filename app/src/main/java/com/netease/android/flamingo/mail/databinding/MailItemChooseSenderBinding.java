/*
 * Binds the four views of the mail__item_choose_sender layout to typed fields. inflate creates the
 * layout and passes its root to bind, which finds each child by ID and builds the instance only
 * when all four are present; otherwise it throws, naming the missing ID.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailItemChooseSenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView defaultMail;

  @NonNull
  public final TextView mail;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView tick;

  private MailItemChooseSenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView defaultMail, @NonNull TextView mail, @NonNull TextView name,
      @NonNull ImageView tick) {
    this.rootView = rootView;
    this.defaultMail = defaultMail;
    this.mail = mail;
    this.name = name;
    this.tick = tick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemChooseSenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemChooseSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below so that bind receives
    // the item root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mail__item_choose_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemChooseSenderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the first missing view. For
    // example, if default_mail is found but mail is not, the message names mail.
    missingId: {
      id = R.id.default_mail;
      TextView defaultMail = ViewBindings.findChildViewById(rootView, id);
      if (defaultMail == null) {
        break missingId;
      }

      id = R.id.mail;
      TextView mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tick;
      ImageView tick = ViewBindings.findChildViewById(rootView, id);
      if (tick == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MailItemChooseSenderBinding((ConstraintLayout) rootView, defaultMail, mail, name,
          tick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the six child views of the mail_compose_sign_guid layout under a
 * LinearLayout root. These are two TextView labels, an action TextView, a close icon, a
 * QMUIRadiusImageView and a plain divider View. Both inflate methods hand the inflated root to
 * bind. bind resolves the children in a fixed order and throws NullPointerException naming the
 * first missing ID.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.mail.R;

public final class MailComposeSignGuidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btGenerateDefaultSign;

  @NonNull
  public final ImageView btSignGuidClose;

  @NonNull
  public final QMUIRadiusImageView guidSignHead;

  @NonNull
  public final View guidSignLine;

  @NonNull
  public final TextView guidSignMail;

  @NonNull
  public final TextView guidSignName;

  /**
   * Private, so callers go through bind, which guarantees all six views are present.
   */
  private MailComposeSignGuidBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btGenerateDefaultSign, @NonNull ImageView btSignGuidClose,
      @NonNull QMUIRadiusImageView guidSignHead, @NonNull View guidSignLine,
      @NonNull TextView guidSignMail, @NonNull TextView guidSignName) {
    this.rootView = rootView;
    this.btGenerateDefaultSign = btGenerateDefaultSign;
    this.btSignGuidClose = btSignGuidClose;
    this.guidSignHead = guidSignHead;
    this.guidSignLine = guidSignLine;
    this.guidSignMail = guidSignMail;
    this.guidSignName = guidSignName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailComposeSignGuidBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailComposeSignGuidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params so that bind receives the layout root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mail_compose_sign_guid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailComposeSignGuidBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // id is set before each search, so a break leaves it on the view that was not found. For
    // example, a missing guid_sign_line stops the lookup after three successes and reports that
    // ID.
    missingId: {
      id = R.id.bt_generate_default_sign;
      TextView btGenerateDefaultSign = ViewBindings.findChildViewById(rootView, id);
      if (btGenerateDefaultSign == null) {
        break missingId;
      }

      id = R.id.bt_sign_guid_close;
      ImageView btSignGuidClose = ViewBindings.findChildViewById(rootView, id);
      if (btSignGuidClose == null) {
        break missingId;
      }

      id = R.id.guid_sign_head;
      // The generic lookup casts to QMUIRadiusImageView on assignment, so a different view class
      // under guid_sign_head throws ClassCastException instead of breaking.
      QMUIRadiusImageView guidSignHead = ViewBindings.findChildViewById(rootView, id);
      if (guidSignHead == null) {
        break missingId;
      }

      id = R.id.guid_sign_line;
      View guidSignLine = ViewBindings.findChildViewById(rootView, id);
      if (guidSignLine == null) {
        break missingId;
      }

      id = R.id.guid_sign_mail;
      TextView guidSignMail = ViewBindings.findChildViewById(rootView, id);
      if (guidSignMail == null) {
        break missingId;
      }

      id = R.id.guid_sign_name;
      TextView guidSignName = ViewBindings.findChildViewById(rootView, id);
      if (guidSignName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new MailComposeSignGuidBinding((LinearLayout) rootView, btGenerateDefaultSign,
          btSignGuidClose, guidSignHead, guidSignLine, guidSignMail, guidSignName);
    }
    // The resource name turns the failing integer ID into a readable one for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the mail__view_open_notification layout: a root
 * FrameLayout, a TextView bound as btOpenNotification and an ImageView bound as closeNotification.
 * The inflate overloads build the tree and hand it to bind, which resolves both children by id
 * before constructing the holder. If either id is absent, bind throws instead of returning a
 * partly filled binding.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailViewOpenNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btOpenNotification;

  @NonNull
  public final ImageView closeNotification;

  private MailViewOpenNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btOpenNotification, @NonNull ImageView closeNotification) {
    this.rootView = rootView;
    this.btOpenNotification = btOpenNotification;
    this.closeNotification = closeNotification;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailViewOpenNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailViewOpenNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; addView below attaches the view
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.mail__view_open_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailViewOpenNotificationBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      // The view ids mix naming styles (bt_open_notification here, closeNotification below); both
      // are looked up exactly as they are spelled in the layout.
      id = R.id.bt_open_notification;
      TextView btOpenNotification = ViewBindings.findChildViewById(rootView, id);
      if (btOpenNotification == null) {
        break missingId;
      }

      id = R.id.closeNotification;
      ImageView closeNotification = ViewBindings.findChildViewById(rootView, id);
      if (closeNotification == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both children are found, so a View of another
      // type reaches this line and fails with ClassCastException instead of the missing-id error.
      return new MailViewOpenNotificationBinding((FrameLayout) rootView, btOpenNotification,
          closeNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the mail list header layout that holds an open-notification text button, a close icon and
 * an inner notifyView container to typed fields. Both inflate overloads end in bind. bind resolves
 * each child by ID once and passes them to the private constructor, so callers read the views from
 * final fields instead of searching the hierarchy again.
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

import com.netease.android.flamingo.mail.R;

public final class MailListHeaderNotifyPriorityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btOpenNotification;

  @NonNull
  public final ImageView closeNotification;

  /**
   * This is a LinearLayout nested inside the root and is distinct from it; getRoot returns the
   * outer rootView, not this one.
   */
  @NonNull
  public final LinearLayout notifyView;

  private MailListHeaderNotifyPriorityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btOpenNotification, @NonNull ImageView closeNotification,
      @NonNull LinearLayout notifyView) {
    this.rootView = rootView;
    this.btOpenNotification = btOpenNotification;
    this.closeNotification = closeNotification;
    this.notifyView = notifyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailListHeaderNotifyPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailListHeaderNotifyPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the parent supply layout params without attaching.
    // The addView below attaches only on request, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.mail_list_header_notify_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailListHeaderNotifyPriorityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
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

      id = R.id.notifyView;
      LinearLayout notifyView = ViewBindings.findChildViewById(rootView, id);
      if (notifyView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MailListHeaderNotifyPriorityBinding((LinearLayout) rootView, btOpenNotification,
          closeNotification, notifyView);
    }
    // After a break, id still holds the lookup that failed. For example, if closeNotification is
    // absent, the message ends with that ID's full resource name, in the package:type/entry form,
    // ending in id/closeNotification.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the mail_dialog_top_window_receiver_sent layout. The LinearLayout root is exposed as
 * container, alongside a plain View and three TextViews. bind checks four children in a fixed
 * order and stops at the first one that is missing. It throws with that child's resource name, so
 * a binding object exists only when all four are present. inflate can attach the result to a
 * parent by hand after bind's input has been built.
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

public final class MailDialogTopWindowReceiverSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Typed as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View mailNavigationHolder;

  @NonNull
  public final TextView rbReceive;

  @NonNull
  public final TextView rbReceiveSent;

  @NonNull
  public final TextView rbSent;

  private MailDialogTopWindowReceiverSentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View mailNavigationHolder,
      @NonNull TextView rbReceive, @NonNull TextView rbReceiveSent, @NonNull TextView rbSent) {
    this.rootView = rootView;
    this.container = container;
    this.mailNavigationHolder = mailNavigationHolder;
    this.rbReceive = rbReceive;
    this.rbReceiveSent = rbReceiveSent;
    this.rbSent = rbSent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogTopWindowReceiverSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogTopWindowReceiverSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added below, so the parent's layout params still apply.
    View root = inflater.inflate(R.layout.mail_dialog_top_window_receiver_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogTopWindowReceiverSentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Checks run in the order mail_navigation_holder, rb_receive, rb_receive_sent, rb_sent. For
    // example, if only rb_sent is missing, the three earlier checks pass and id holds rb_sent at
    // the break.
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.mail_navigation_holder;
      View mailNavigationHolder = ViewBindings.findChildViewById(rootView, id);
      if (mailNavigationHolder == null) {
        break missingId;
      }

      id = R.id.rb_receive;
      TextView rbReceive = ViewBindings.findChildViewById(rootView, id);
      if (rbReceive == null) {
        break missingId;
      }

      id = R.id.rb_receive_sent;
      TextView rbReceiveSent = ViewBindings.findChildViewById(rootView, id);
      if (rbReceiveSent == null) {
        break missingId;
      }

      id = R.id.rb_sent;
      TextView rbSent = ViewBindings.findChildViewById(rootView, id);
      if (rbSent == null) {
        break missingId;
      }

      // All four children were found. The root is cast a second time and is identical to
      // container.
      return new MailDialogTopWindowReceiverSentBinding((LinearLayout) rootView, container,
          mailNavigationHolder, rbReceive, rbReceiveSent, rbSent);
    }
    // Reached only through a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the mail-statistics card layout: a CardView root and five TextViews exposed as final
 * public fields. The flow runs from inflate, optionally through an attach to the parent, and into
 * bind. bind searches for each child by id in order and returns a fully populated instance only
 * when none is missing. A missing child ends the search at once, and its resource name is raised
 * in a NullPointerException, so a binding never holds a null view.
 */
package com.netease.android.flamingo.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.R;

public final class CustomerMyCustomerMailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReceiveMailNumber;

  @NonNull
  public final TextView tvReplyMailNumber;

  @NonNull
  public final TextView tvReplyMailPercent;

  @NonNull
  public final TextView tvSentMailNumber;

  /**
   * Private; the arguments arrive from bind already checked non-null, and the fields never change
   * after this point.
   */
  private CustomerMyCustomerMailBinding(@NonNull CardView rootView, @NonNull TextView tvName,
      @NonNull TextView tvReceiveMailNumber, @NonNull TextView tvReplyMailNumber,
      @NonNull TextView tvReplyMailPercent, @NonNull TextView tvSentMailNumber) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvReceiveMailNumber = tvReceiveMailNumber;
    this.tvReplyMailNumber = tvReplyMailNumber;
    this.tvReplyMailPercent = tvReplyMailPercent;
    this.tvSentMailNumber = tvSentMailNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a container or attaching. The root is returned detached, with
   * no layout params taken from a parent.
   */
  @NonNull
  public static CustomerMyCustomerMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerMyCustomerMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching gives the root layout params suited to that
    // container. The attach, if requested, happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.customer__my_customer_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerMyCustomerMailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id first means that, after a break, id identifies the failed lookup. If tv_name
      // and tv_receive_mail_number are found but tv_reply_mail_number is not, the message names
      // tv_reply_mail_number.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_receive_mail_number;
      TextView tvReceiveMailNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveMailNumber == null) {
        break missingId;
      }

      id = R.id.tv_reply_mail_number;
      TextView tvReplyMailNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMailNumber == null) {
        break missingId;
      }

      id = R.id.tv_reply_mail_percent;
      TextView tvReplyMailPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMailPercent == null) {
        break missingId;
      }

      id = R.id.tv_sent_mail_number;
      TextView tvSentMailNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSentMailNumber == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CardView, or ClassCastException is thrown.
      return new CustomerMyCustomerMailBinding((CardView) rootView, tvName, tvReceiveMailNumber,
          tvReplyMailNumber, tvReplyMailPercent, tvSentMailNumber);
    }
    // Builds the exception text from the full resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the address block of the message details screen. The block has text views for from, to,
 * cc, bcc, the send date and tvReceiverSender, plus the LinearLayout containers grouped around
 * them. bind checks fourteen children in alphabetical order of field name and stops at the first
 * absent one. When all of them exist, it passes them with the root to the private constructor.
 * Callers reach every view through final fields, and getRoot returns the outer LinearLayout for
 * adding to a hierarchy.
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

public final class MailMessageDetailsAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bcc;

  /**
   * to, cc and bcc each have an address container and an email container, whereas from has only
   * fromEmailContainer; code that handles the four fields uniformly must allow for this.
   */
  @NonNull
  public final LinearLayout bccAddressContainer;

  @NonNull
  public final LinearLayout bccEmailContainer;

  @NonNull
  public final TextView cc;

  @NonNull
  public final LinearLayout ccAddressContainer;

  @NonNull
  public final LinearLayout ccEmailContainer;

  @NonNull
  public final TextView from;

  @NonNull
  public final LinearLayout fromEmailContainer;

  @NonNull
  public final TextView sendDate;

  /**
   * subjectLayout is a separate child LinearLayout and is not the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout subjectLayout;

  @NonNull
  public final TextView to;

  @NonNull
  public final LinearLayout toAddressContainer;

  @NonNull
  public final LinearLayout toEmailContainer;

  @NonNull
  public final TextView tvReceiverSender;

  /**
   * The constructor does no validation; it relies on bind having found every view, which is why it
   * stays private.
   */
  private MailMessageDetailsAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView bcc,
      @NonNull LinearLayout bccAddressContainer, @NonNull LinearLayout bccEmailContainer,
      @NonNull TextView cc, @NonNull LinearLayout ccAddressContainer,
      @NonNull LinearLayout ccEmailContainer, @NonNull TextView from,
      @NonNull LinearLayout fromEmailContainer, @NonNull TextView sendDate,
      @NonNull LinearLayout subjectLayout, @NonNull TextView to,
      @NonNull LinearLayout toAddressContainer, @NonNull LinearLayout toEmailContainer,
      @NonNull TextView tvReceiverSender) {
    this.rootView = rootView;
    this.bcc = bcc;
    this.bccAddressContainer = bccAddressContainer;
    this.bccEmailContainer = bccEmailContainer;
    this.cc = cc;
    this.ccAddressContainer = ccAddressContainer;
    this.ccEmailContainer = ccEmailContainer;
    this.from = from;
    this.fromEmailContainer = fromEmailContainer;
    this.sendDate = sendDate;
    this.subjectLayout = subjectLayout;
    this.to = to;
    this.toAddressContainer = toAddressContainer;
    this.toEmailContainer = toEmailContainer;
    this.tvReceiverSender = tvReceiverSender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageDetailsAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageDetailsAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing false here keeps the parent's layout params while deferring attachment to the
    // addView below; attachToParent true with a null parent cannot reach that step.
    View root = inflater.inflate(R.layout.mail__message_details_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailMessageDetailsAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bcc;
      TextView bcc = ViewBindings.findChildViewById(rootView, id);
      if (bcc == null) {
        break missingId;
      }

      id = R.id.bccAddressContainer;
      LinearLayout bccAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (bccAddressContainer == null) {
        break missingId;
      }

      id = R.id.bccEmailContainer;
      LinearLayout bccEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (bccEmailContainer == null) {
        break missingId;
      }

      id = R.id.cc;
      TextView cc = ViewBindings.findChildViewById(rootView, id);
      if (cc == null) {
        break missingId;
      }

      id = R.id.ccAddressContainer;
      LinearLayout ccAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccAddressContainer == null) {
        break missingId;
      }

      id = R.id.ccEmailContainer;
      LinearLayout ccEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccEmailContainer == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.fromEmailContainer;
      LinearLayout fromEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (fromEmailContainer == null) {
        break missingId;
      }

      id = R.id.sendDate;
      TextView sendDate = ViewBindings.findChildViewById(rootView, id);
      if (sendDate == null) {
        break missingId;
      }

      id = R.id.subjectLayout;
      LinearLayout subjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectLayout == null) {
        break missingId;
      }

      // to and from are plain field names here and only need to match the layout IDs they are
      // looked up by.
      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.toAddressContainer;
      LinearLayout toAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (toAddressContainer == null) {
        break missingId;
      }

      id = R.id.toEmailContainer;
      LinearLayout toEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (toEmailContainer == null) {
        break missingId;
      }

      id = R.id.tvReceiverSender;
      TextView tvReceiverSender = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverSender == null) {
        break missingId;
      }

      // Parameter order must match the constructor exactly, since many arguments share the types
      // TextView and LinearLayout and a swap would still compile. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new MailMessageDetailsAddressBinding((LinearLayout) rootView, bcc, bccAddressContainer,
          bccEmailContainer, cc, ccAddressContainer, ccEmailContainer, from, fromEmailContainer,
          sendDate, subjectLayout, to, toAddressContainer, toEmailContainer, tvReceiverSender);
    }
    // For example, with bcc present but bccAddressContainer absent, the break leaves id at
    // R.id.bccAddressContainer and the exception names it. Only the first missing view is
    // reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

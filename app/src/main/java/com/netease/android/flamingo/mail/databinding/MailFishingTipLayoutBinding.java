/*
 * Binds the mail__fishing_tip_layout layout, a ConstraintLayout root holding two ImageViews and
 * four TextViews. bind checks them in the order close, icon, report, tips, trust_mail,
 * view_detail. It throws on the first one that is absent, naming it by resource name, so a
 * returned binding always has all six. inflate builds the tree detached, optionally adds it to the
 * given parent, then hands it to bind. The root is cast only once every lookup has passed.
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

public final class MailFishingTipLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; no other field refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both image fields must be ImageView or a subclass; a mismatched type under this id throws when
   * bind assigns it.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView trustMail;

  @NonNull
  public final TextView viewDetail;

  private MailFishingTipLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView icon, @NonNull TextView report, @NonNull TextView tips,
      @NonNull TextView trustMail, @NonNull TextView viewDetail) {
    this.rootView = rootView;
    this.close = close;
    this.icon = icon;
    this.report = report;
    this.tips = tips;
    this.trustMail = trustMail;
    this.viewDetail = viewDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFishingTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFishingTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand below; attachToParent true with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.mail__fishing_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFishingTipLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // If, for example, close, icon and report resolve but tips does not, id holds R.id.tips at the
    // break and the message names it.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // trust_mail and view_detail are checked last, so they are reported only when all earlier
      // children exist.
      id = R.id.trust_mail;
      TextView trustMail = ViewBindings.findChildViewById(rootView, id);
      if (trustMail == null) {
        break missingId;
      }

      id = R.id.view_detail;
      TextView viewDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewDetail == null) {
        break missingId;
      }

      // Every lookup passed. A root that is not a ConstraintLayout throws ClassCastException here,
      // after the lookups.
      return new MailFishingTipLayoutBinding((ConstraintLayout) rootView, close, icon, report, tips,
          trustMail, viewDetail);
    }
    // Reached only through a break; converts the recorded id into its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

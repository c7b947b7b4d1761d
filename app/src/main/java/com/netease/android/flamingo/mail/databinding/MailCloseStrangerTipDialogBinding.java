/*
 * Holds typed references to the eight child views of the mail_close_stranger_tip_dialog layout
 * under a LinearLayout root. These are two buttons, two CheckedTextView choices, a Space, two
 * TextViews and a plain View. Both inflate methods hand the inflated root to bind, which can also
 * be called directly. bind resolves the children in a fixed order and throws NullPointerException
 * naming the first missing ID, so every field of a returned instance is non-null.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailCloseStrangerTipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlertCancel;

  @NonNull
  public final Button btnAlertOk;

  @NonNull
  public final CheckedTextView choice1;

  @NonNull
  public final CheckedTextView choice2;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final View vAlertLine;

  /**
   * Private, so instances exist only after bind has found all eight child views.
   */
  private MailCloseStrangerTipDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAlertCancel, @NonNull Button btnAlertOk, @NonNull CheckedTextView choice1,
      @NonNull CheckedTextView choice2, @NonNull Space space, @NonNull TextView tip,
      @NonNull TextView tvAlertTitle, @NonNull View vAlertLine) {
    this.rootView = rootView;
    this.btnAlertCancel = btnAlertCancel;
    this.btnAlertOk = btnAlertOk;
    this.choice1 = choice1;
    this.choice2 = choice2;
    this.space = space;
    this.tip = tip;
    this.tvAlertTitle = tvAlertTitle;
    this.vAlertLine = vAlertLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailCloseStrangerTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent drops the root's layout_ attributes; pass a parent when they
    // matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailCloseStrangerTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout root that bind expects. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.mail_close_stranger_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailCloseStrangerTipDialogBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Each step stores the ID before searching, so when a lookup returns null the break leaves id
    // naming that view and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_alert_cancel;
      Button btnAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertCancel == null) {
        break missingId;
      }

      id = R.id.btn_alert_ok;
      Button btnAlertOk = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertOk == null) {
        break missingId;
      }

      id = R.id.choice1;
      CheckedTextView choice1 = ViewBindings.findChildViewById(rootView, id);
      if (choice1 == null) {
        break missingId;
      }

      id = R.id.choice2;
      CheckedTextView choice2 = ViewBindings.findChildViewById(rootView, id);
      if (choice2 == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.v_alert_line;
      // Typed as plain View, so any view class with this ID satisfies the lookup; the typed
      // lookups above fail with ClassCastException if the class differs.
      View vAlertLine = ViewBindings.findChildViewById(rootView, id);
      if (vAlertLine == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new MailCloseStrangerTipDialogBinding((LinearLayout) rootView, btnAlertCancel,
          btnAlertOk, choice1, choice2, space, tip, tvAlertTitle, vAlertLine);
    }
    // Reached only via a break. For example, a missing choice2 produces a message ending in that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the low-priority dialog layout: a LinearLayout root holding two buttons, a tip
 * icon, a tip container and three text views. inflate creates the root view and, if asked, adds it
 * to the parent; bind then looks up all seven children by ID in a fixed order. The binding is
 * built only when every child is found. Otherwise bind throws a NullPointerException that names
 * the first missing ID.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class MailFragmentDialogLowPriorityBinding implements ViewBinding {
  /**
   * The root is held privately and exposed through getRoot; the child views are public final and
   * are set once in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView tipMsg;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvTip;

  private MailFragmentDialogLowPriorityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull ImageView ivTip,
      @NonNull LinearLayout tipLayout, @NonNull TextView tipMsg, @NonNull TextView tvAlertTitle,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivTip = ivTip;
    this.tipLayout = tipLayout;
    this.tipMsg = tipMsg;
    this.tvAlertTitle = tvAlertTitle;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentDialogLowPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentDialogLowPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; it is added to the parent below, so bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.mail__fragment_dialog_low_priority, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentDialogLowPriorityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups go from btn_cancel to tv_tip, and id is updated before each one. If, for example,
    // tip_msg is absent, the block exits with id equal to R.id.tip_msg and the later lookups are
    // skipped.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tip_msg;
      TextView tipMsg = ViewBindings.findChildViewById(rootView, id);
      if (tipMsg == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new MailFragmentDialogLowPriorityBinding((LinearLayout) rootView, btnCancel,
          btnConfirm, ivTip, tipLayout, tipMsg, tvAlertTitle, tvTip);
    }
    // Only the first missing ID is reported, even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

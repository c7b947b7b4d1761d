/*
 * Holds typed references to the views of the sirius_dialog layout under a FrameLayout root: cancel
 * and ok buttons, a close image, a Space, a QMUISpanTouchFixTextView for the content, a title text
 * and a plain View vAlertLine. inflate creates the tree and hands its root to bind. bind collects
 * all seven children in a fixed order and returns them with the root, or throws if any is absent.
 * The binding itself sets no text or listeners.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.fixspan.QMUISpanTouchFixTextView;
import com.netease.android.flamingo.common.R;

public final class SiriusDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAlertCancel;

  @NonNull
  public final Button btnAlertOk;

  @NonNull
  public final ImageView btnClose;

  /**
   * Kept as a Space, so it only takes part in layout and draws nothing.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final QMUISpanTouchFixTextView tvAlertContent;

  @NonNull
  public final TextView tvAlertTitle;

  /**
   * Typed as plain View, so any view class under v_alert_line is accepted.
   */
  @NonNull
  public final View vAlertLine;

  private SiriusDialogBinding(@NonNull FrameLayout rootView, @NonNull Button btnAlertCancel,
      @NonNull Button btnAlertOk, @NonNull ImageView btnClose, @NonNull Space space,
      @NonNull QMUISpanTouchFixTextView tvAlertContent, @NonNull TextView tvAlertTitle,
      @NonNull View vAlertLine) {
    this.rootView = rootView;
    this.btnAlertCancel = btnAlertCancel;
    this.btnAlertOk = btnAlertOk;
    this.btnClose = btnClose;
    this.space = space;
    this.tvAlertContent = tvAlertContent;
    this.tvAlertTitle = tvAlertTitle;
    this.vAlertLine = vAlertLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiriusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so the root's layout params come
    // only from where it is later added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sirius_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusDialogBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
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

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_alert_content;
      // The lookup casts to QMUISpanTouchFixTextView, so a plain TextView under tv_alert_content
      // would fail with ClassCastException instead of the missing-view message.
      QMUISpanTouchFixTextView tvAlertContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertContent == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.v_alert_line;
      View vAlertLine = ViewBindings.findChildViewById(rootView, id);
      if (vAlertLine == null) {
        break missingId;
      }

      // Reaching here means all seven lookups returned non-null, which keeps every @NonNull field
      // of the binding filled.
      return new SiriusDialogBinding((FrameLayout) rootView, btnAlertCancel, btnAlertOk, btnClose,
          space, tvAlertContent, tvAlertTitle, vAlertLine);
    }
    // Example: with btn_close absent, the first two lookups succeed and the third leaves id at
    // R.id.btn_close, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

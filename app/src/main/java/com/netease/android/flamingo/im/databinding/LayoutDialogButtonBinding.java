/*
 * Binds the layout_dialog_button layout: a ConstraintLayout root with two TextViews and two plain
 * Views, all required. Inflation hands the root to bind, which resolves the four children by ID in
 * order and throws at the first one missing. Unlike the item layouts, the root gets no separate
 * public field and is reachable only through getRoot.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutDialogButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancelDlg;

  @NonNull
  public final TextView tvConfirmDlg;

  /**
   * Held as a plain View, so any view type with this ID passes the lookup.
   */
  @NonNull
  public final View vHorizonLineDlg;

  @NonNull
  public final View vVerticalLineDlg;

  private LayoutDialogButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancelDlg, @NonNull TextView tvConfirmDlg,
      @NonNull View vHorizonLineDlg, @NonNull View vVerticalLineDlg) {
    this.rootView = rootView;
    this.tvCancelDlg = tvCancelDlg;
    this.tvConfirmDlg = tvConfirmDlg;
    this.vHorizonLineDlg = vHorizonLineDlg;
    this.vVerticalLineDlg = vVerticalLineDlg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_dialog_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its search, so after a break id names the first child not found.
    // For example, if both lines are missing, v_horizon_line_dlg is reported because it is checked
    // first.
    missingId: {
      id = R.id.tv_cancel_dlg;
      TextView tvCancelDlg = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDlg == null) {
        break missingId;
      }

      id = R.id.tv_confirm_dlg;
      TextView tvConfirmDlg = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmDlg == null) {
        break missingId;
      }

      id = R.id.v_horizon_line_dlg;
      View vHorizonLineDlg = ViewBindings.findChildViewById(rootView, id);
      if (vHorizonLineDlg == null) {
        break missingId;
      }

      id = R.id.v_vertical_line_dlg;
      View vVerticalLineDlg = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalLineDlg == null) {
        break missingId;
      }

      // The root is cast straight inside the constructor call; a root that is not a
      // ConstraintLayout throws ClassCastException after all four lookups have succeeded.
      return new LayoutDialogButtonBinding((ConstraintLayout) rootView, tvCancelDlg, tvConfirmDlg,
          vHorizonLineDlg, vVerticalLineDlg);
    }
    // Only a break reaches here; getResourceName turns the stored ID into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

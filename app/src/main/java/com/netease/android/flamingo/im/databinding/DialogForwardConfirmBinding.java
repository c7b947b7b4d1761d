/*
 * Binds the dialog_forward_confirm layout: a title text, a button row wrapped in a nested
 * LayoutDialogButtonBinding, and a ForwardTargetView. inflate creates the views and passes the
 * root to bind. bind finds the three children in order, binds the button row through its own
 * class, and throws if any child is absent. Dialog code then uses the fields and getRoot.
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
import com.netease.android.flamingo.im.ui.view.ForwardTargetView;

public final class DialogForwardConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitleDlgForward;

  @NonNull
  public final LayoutDialogButtonBinding vgBtnDlgForward;

  @NonNull
  public final ForwardTargetView vgTargetDlgForward;

  private DialogForwardConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitleDlgForward, @NonNull LayoutDialogButtonBinding vgBtnDlgForward,
      @NonNull ForwardTargetView vgTargetDlgForward) {
    this.rootView = rootView;
    this.tvTitleDlgForward = tvTitleDlgForward;
    this.vgBtnDlgForward = vgBtnDlgForward;
    this.vgTargetDlgForward = vgTargetDlgForward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForwardConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForwardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate the root's layout params. When attachToParent is true
    // the root is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_forward_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForwardConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title_dlg_forward;
      TextView tvTitleDlgForward = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDlgForward == null) {
        break missingId;
      }

      id = R.id.vg_btn_dlg_forward;
      View vgBtnDlgForward = ViewBindings.findChildViewById(rootView, id);
      if (vgBtnDlgForward == null) {
        break missingId;
      }
      // The button row is an included layout, so this class exposes it as a nested binding whose
      // own fields give its views, rather than exposing the raw View.
      LayoutDialogButtonBinding binding_vgBtnDlgForward = LayoutDialogButtonBinding.bind(vgBtnDlgForward);

      id = R.id.vg_target_dlg_forward;
      // findChildViewById returns the view typed to the assigned variable. A child with this ID
      // that is not a ForwardTargetView therefore fails here with a ClassCastException rather than
      // returning null.
      ForwardTargetView vgTargetDlgForward = ViewBindings.findChildViewById(rootView, id);
      if (vgTargetDlgForward == null) {
        break missingId;
      }

      return new DialogForwardConfirmBinding((ConstraintLayout) rootView, tvTitleDlgForward,
          binding_vgBtnDlgForward, vgTargetDlgForward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

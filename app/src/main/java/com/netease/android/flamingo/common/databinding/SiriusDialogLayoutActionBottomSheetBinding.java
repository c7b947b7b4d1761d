/*
 * Holds typed references to the views of the sirius_dialog_layout_action_bottom_sheet layout,
 * which is inflated straight into a caller's container rather than into a new root. inflate adds
 * the layout's views to parent and then binds parent itself, so getRoot returns that container as
 * a plain View. bind finds six views in a fixed order and throws naming the first that is absent.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class SiriusDialogLayoutActionBottomSheetBinding implements ViewBinding {
  /**
   * Typed as View with no cast in bind, so any container can act as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topSpace;

  private SiriusDialogLayoutActionBottomSheetBinding(@NonNull View rootView,
      @NonNull TextView action, @NonNull ConstraintLayout actionContainer,
      @NonNull TextView btnCancel, @NonNull ImageView rightIcon, @NonNull TextView title,
      @NonNull View topSpace) {
    this.rootView = rootView;
    this.action = action;
    this.actionContainer = actionContainer;
    this.btnCancel = btnCancel;
    this.rightIcon = rightIcon;
    this.title = title;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, since the views need a container to be inflated into.
   */
  @NonNull
  public static SiriusDialogLayoutActionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws a NullPointerException with message "parent" before inflation if
    // the annotation is ignored.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no addView follows.
    inflater.inflate(R.layout.sirius_dialog_layout_action_bottom_sheet, parent);
    // Binding parent means lookups search its whole subtree, including any children it held before
    // this call.
    return bind(parent);
  }

  @NonNull
  public static SiriusDialogLayoutActionBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_container;
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // rootView is passed uncast, unlike the other bindings that cast to a layout class.
      return new SiriusDialogLayoutActionBottomSheetBinding(rootView, action, actionContainer,
          btnCancel, rightIcon, title, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

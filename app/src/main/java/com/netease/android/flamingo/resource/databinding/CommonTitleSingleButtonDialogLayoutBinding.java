/*
 * Binds a dialog layout rooted at a LinearLayout to its two required children, an OK Button and a
 * title TextView. inflate builds the tree and passes it to bind. bind looks up the button and then
 * the title, and either wraps them with the root or throws NullPointerException naming the first
 * one missing. getRoot returns the LinearLayout to use as the dialog's content.
 */
package com.netease.android.flamingo.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.resource.R;

public final class CommonTitleSingleButtonDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlertOk;

  @NonNull
  public final TextView tvAlertTitle;

  private CommonTitleSingleButtonDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAlertOk, @NonNull TextView tvAlertTitle) {
    this.rootView = rootView;
    this.btnAlertOk = btnAlertOk;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleSingleButtonDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: with attachToParent true, parent must not be null, since addView is called on
   * it.
   */
  @NonNull
  public static CommonTitleSingleButtonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_title_single_button_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleSingleButtonDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is not found.
    int id;
    // The button is checked before the title, so when both are absent the message names only
    // btn_alert_ok.
    missingId: {
      id = R.id.btn_alert_ok;
      Button btnAlertOk = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertOk == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CommonTitleSingleButtonDialogLayoutBinding((LinearLayout) rootView, btnAlertOk,
          tvAlertTitle);
    }
    // The message carries the resource name of the failed id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

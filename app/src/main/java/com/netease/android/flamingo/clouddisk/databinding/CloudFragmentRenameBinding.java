/*
 * Binds a layout rooted in a LinearLayout to two Buttons, an ImageView, an EditText and a
 * TextView. Both inflate overloads build the tree and call bind. bind resolves the five ids in
 * order, returning a filled binding or throwing for the first one absent.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class CloudFragmentRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView clean;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView tvAlertTitle;

  /**
   * Private, so only bind builds instances and all five view fields are non-null.
   */
  private CloudFragmentRenameBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ImageView clean, @NonNull EditText editText,
      @NonNull TextView tvAlertTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.clean = clean;
    this.editText = editText;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudFragmentRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudFragmentRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets this layout's own root; the parent, if given,
    // is attached to below only when attachToParent is true.
    View root = inflater.inflate(R.layout.cloud__fragment_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudFragmentRenameBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // For example, with btn_ok and edit_text both missing, the walk stops at btn_ok and
      // edit_text is never looked up.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.clean;
      ImageView clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // The assignment to EditText checks the type, so a plain TextView under this id throws
      // ClassCastException instead of the missing-view exception.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, matching getRoot's return type.
      return new CloudFragmentRenameBinding((LinearLayout) rootView, btnCancel, btnOk, clean,
          editText, tvAlertTitle);
    }
    // Reached only by a break, so id names the first failed lookup in its full resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout R.layout.cloud__fragment_create_dir, rooted at a LinearLayout, to two Buttons,
 * an ImageView, an EditText and a TextView. inflate builds the tree and calls bind, which resolves
 * the five ids in sequence. bind returns a binding only when every one is found and otherwise
 * throws with the resource name of the first missing id.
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

public final class CloudFragmentCreateDirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView clean;

  /**
   * The EditText is exposed directly and the binding adds no listeners or state, so callers handle
   * any text input and validation themselves.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView tvAlertTitle;

  private CloudFragmentCreateDirBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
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

  /**
   * bind fails on the first absent id: a layout lacking edit_text throws naming edit_text even if
   * tv_alert_title is also gone. A root that is not a LinearLayout fails the cast only after all
   * five lookups pass.
   */
  @NonNull
  public static CloudFragmentCreateDirBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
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
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      return new CloudFragmentCreateDirBinding((LinearLayout) rootView, btnCancel, btnOk, clean,
          editText, tvAlertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CloudFragmentCreateDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudFragmentCreateDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only informs the layout params. The manual addView below
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cloud__fragment_create_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

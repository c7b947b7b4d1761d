/*
 * Binds a message-dialog layout rooted at a LinearLayout to three required children: an OK Button,
 * a title TextView and a content TextView. inflate builds the tree and passes it to bind. bind
 * resolves the three views in that order and returns a binding only when all exist. Otherwise it
 * throws NullPointerException naming the first absent id. Callers set the text through the public
 * fields and show getRoot.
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

public final class CommonTitleSingleButtonMsgDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlertOk;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvContent;

  private CommonTitleSingleButtonMsgDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAlertOk, @NonNull TextView tvAlertTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnAlertOk = btnAlertOk;
    this.tvAlertTitle = tvAlertTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleSingleButtonMsgDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, because addView is called on it
   * without a check.
   */
  @NonNull
  public static CommonTitleSingleButtonMsgDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_title_single_button_msg_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleSingleButtonMsgDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is not found.
    int id;
    // Lookup order is button, title, content. If only tv_content is missing, the first two
    // succeed, id is left at tv_content, and that name appears in the message.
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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Built only after all three lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new CommonTitleSingleButtonMsgDialogLayoutBinding((LinearLayout) rootView, btnAlertOk,
          tvAlertTitle, tvContent);
    }
    // Resolving the name needs the id to exist in rootView's resources; otherwise
    // Resources.NotFoundException replaces the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

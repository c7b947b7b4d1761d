/*
 * Holds typed references to the common_alert_dialog_layout views: title and content TextViews, OK
 * and cancel buttons, and an option row made of a LinearLayout, a CheckBox and a TextView. inflate
 * builds the layout and passes its root to bind. bind finds all seven children by id, in the order
 * they are declared, and returns the binding only when none is missing. A missing view ends
 * binding with a NullPointerException naming that view's id, so the fields can be used without
 * null checks.
 */
package com.netease.android.flamingo.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.resource.R;

public final class CommonAlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlertCanel;

  @NonNull
  public final Button btnAlertOk;

  @NonNull
  public final CheckBox option;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOption;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private CommonAlertDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAlertCanel, @NonNull Button btnAlertOk, @NonNull CheckBox option,
      @NonNull LinearLayout optionLayout, @NonNull TextView tvAlertTitle,
      @NonNull TextView tvContent, @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.btnAlertCanel = btnAlertCanel;
    this.btnAlertOk = btnAlertOk;
    this.option = option;
    this.optionLayout = optionLayout;
    this.tvAlertTitle = tvAlertTitle;
    this.tvContent = tvContent;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the dialog layout's root, not the
    // parent; addView below attaches it when asked.
    View root = inflater.inflate(R.layout.common_alert_dialog_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is needed in this case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAlertDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: a layout lacking option_layout passes the first three lookups and breaks at the
    // fourth with id set to R.id.option_layout. The title and text views are then never looked up.
    missingId: {
      id = R.id.btn_alert_canel;
      Button btnAlertCanel = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertCanel == null) {
        break missingId;
      }

      id = R.id.btn_alert_ok;
      Button btnAlertOk = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertOk == null) {
        break missingId;
      }

      id = R.id.option;
      CheckBox option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.option_layout;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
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

      id = R.id.tv_option;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      return new CommonAlertDialogLayoutBinding((LinearLayout) rootView, btnAlertCanel, btnAlertOk,
          option, optionLayout, tvAlertTitle, tvContent, tvOption);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

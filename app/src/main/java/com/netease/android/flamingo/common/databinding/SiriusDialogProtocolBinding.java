/*
 * Holds typed references to the views of the sirius_dialog_protocol layout under a RelativeLayout
 * root: a button, a checkbox, a finish image, two text views and a WebView. inflate creates the
 * tree and passes its root to bind. bind looks the six views up in a fixed order and either
 * returns a binding holding them all or throws naming the first missing id. The binding only
 * gathers references; loading the WebView and wiring the checkbox and button are left to callers.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class SiriusDialogProtocolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button alertBtn;

  @NonNull
  public final CheckBox alertCb;

  @NonNull
  public final ImageView alertIvFinish;

  @NonNull
  public final TextView alertTvCheck;

  @NonNull
  public final TextView alertTvTitle;

  /**
   * Holds the WebView found under alert_wv; the binding loads no content into it.
   */
  @NonNull
  public final WebView alertWv;

  private SiriusDialogProtocolBinding(@NonNull RelativeLayout rootView, @NonNull Button alertBtn,
      @NonNull CheckBox alertCb, @NonNull ImageView alertIvFinish, @NonNull TextView alertTvCheck,
      @NonNull TextView alertTvTitle, @NonNull WebView alertWv) {
    this.rootView = rootView;
    this.alertBtn = alertBtn;
    this.alertCb = alertCb;
    this.alertIvFinish = alertIvFinish;
    this.alertTvCheck = alertTvCheck;
    this.alertTvTitle = alertTvTitle;
    this.alertWv = alertWv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiriusDialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusDialogProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout params during inflation; attachToParent true needs it
    // non-null for addView.
    View root = inflater.inflate(R.layout.sirius_dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusDialogProtocolBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.alert_btn;
      Button alertBtn = ViewBindings.findChildViewById(rootView, id);
      if (alertBtn == null) {
        break missingId;
      }

      id = R.id.alert_cb;
      CheckBox alertCb = ViewBindings.findChildViewById(rootView, id);
      if (alertCb == null) {
        break missingId;
      }

      id = R.id.alert_iv_finish;
      ImageView alertIvFinish = ViewBindings.findChildViewById(rootView, id);
      if (alertIvFinish == null) {
        break missingId;
      }

      id = R.id.alert_tv_check;
      TextView alertTvCheck = ViewBindings.findChildViewById(rootView, id);
      if (alertTvCheck == null) {
        break missingId;
      }

      id = R.id.alert_tv_title;
      TextView alertTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTvTitle == null) {
        break missingId;
      }

      id = R.id.alert_wv;
      // The assignment casts the lookup result to WebView, so a different view class under
      // alert_wv raises ClassCastException.
      WebView alertWv = ViewBindings.findChildViewById(rootView, id);
      if (alertWv == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new SiriusDialogProtocolBinding((RelativeLayout) rootView, alertBtn, alertCb,
          alertIvFinish, alertTvCheck, alertTvTitle, alertWv);
    }
    // Example: with alert_cb absent, only alert_btn is found and id stays R.id.alert_cb, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

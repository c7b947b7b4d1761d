/*
 * Binds the upload container layout, a LinearLayout with two Buttons, an EditText, a TextView and
 * an LxWebView, to public final fields. inflate builds R.layout.cusb_activity_upload_container,
 * may attach it, and passes the root to bind, which resolves the five IDs in a fixed order. The
 * first absent ID ends binding with a NullPointerException that names it, so a returned instance
 * has every field set.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.webview.LxWebView;
import com.netease.android.flamingo.customer.business.R;

public final class CusbActivityUploadContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final Button btnOpenImg;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final LxWebView wbSample;

  /**
   * The constructor is private so that only bind, after finding each view, creates instances.
   * btSubmit and btnOpenImg share a type, so their order here and at the call site must agree.
   */
  private CusbActivityUploadContainerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btSubmit, @NonNull Button btnOpenImg, @NonNull EditText etUrl,
      @NonNull TextView tvProgress, @NonNull LxWebView wbSample) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.btnOpenImg = btnOpenImg;
    this.etUrl = etUrl;
    this.tvProgress = tvProgress;
    this.wbSample = wbSample;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbActivityUploadContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams during inflation only. Adding happens afterwards and requires a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static CusbActivityUploadContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cusb_activity_upload_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbActivityUploadContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookup order is btSubmit, btnOpenImg, etUrl, tvProgress, wbSample. For example, with etUrl
    // and wbSample both missing, id is R.id.etUrl at the break, and only that name is reported.
    missingId: {
      id = R.id.btSubmit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.btnOpenImg;
      Button btnOpenImg = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenImg == null) {
        break missingId;
      }

      id = R.id.etUrl;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.wbSample;
      LxWebView wbSample = ViewBindings.findChildViewById(rootView, id);
      if (wbSample == null) {
        break missingId;
      }

      return new CusbActivityUploadContainerBinding((LinearLayout) rootView, btSubmit, btnOpenImg,
          etUrl, tvProgress, wbSample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cusb__upload_dialog_layout layout: a LinearLayout root with four Buttons, three
 * LinearLayout content sections and one ImageView. Callers inflate the layout or bind an existing
 * root. bind checks the eight child ids in a fixed order and constructs the object only when every
 * one is present, so each public field is non-null. Nothing here switches between the three
 * sections; the binding only hands out references to them.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbUploadDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlertRetry;

  @NonNull
  public final Button btnFailCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnUploadingCancel;

  /**
   * contentError, contentSuccess and contentUploading are separate LinearLayouts below the same
   * root, each reachable directly without another findViewById.
   */
  @NonNull
  public final LinearLayout contentError;

  @NonNull
  public final LinearLayout contentSuccess;

  @NonNull
  public final LinearLayout contentUploading;

  /**
   * Bound as a plain ImageView, so the type check in bind accepts any ImageView subclass with id
   * loading_process.
   */
  @NonNull
  public final ImageView loadingProcess;

  /**
   * Only bind calls this, after every lookup has succeeded; the parameter order must stay aligned
   * with the call in bind, since four Buttons and three LinearLayouts share types and a swap would
   * still compile.
   */
  private CusbUploadDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAlertRetry, @NonNull Button btnFailCancel, @NonNull Button btnOk,
      @NonNull Button btnUploadingCancel, @NonNull LinearLayout contentError,
      @NonNull LinearLayout contentSuccess, @NonNull LinearLayout contentUploading,
      @NonNull ImageView loadingProcess) {
    this.rootView = rootView;
    this.btnAlertRetry = btnAlertRetry;
    this.btnFailCancel = btnFailCancel;
    this.btnOk = btnOk;
    this.btnUploadingCancel = btnUploadingCancel;
    this.contentError = contentError;
    this.contentSuccess = contentSuccess;
    this.contentUploading = contentUploading;
    this.loadingProcess = loadingProcess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbUploadDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbUploadDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's own root, which bind
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.cusb__upload_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbUploadDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_alert_retry;
      Button btnAlertRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertRetry == null) {
        break missingId;
      }

      id = R.id.btn_fail_cancel;
      Button btnFailCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnFailCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_uploading_cancel;
      Button btnUploadingCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadingCancel == null) {
        break missingId;
      }

      id = R.id.content_error;
      LinearLayout contentError = ViewBindings.findChildViewById(rootView, id);
      if (contentError == null) {
        break missingId;
      }

      id = R.id.content_success;
      LinearLayout contentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (contentSuccess == null) {
        break missingId;
      }

      id = R.id.content_uploading;
      LinearLayout contentUploading = ViewBindings.findChildViewById(rootView, id);
      if (contentUploading == null) {
        break missingId;
      }

      id = R.id.loading_process;
      ImageView loadingProcess = ViewBindings.findChildViewById(rootView, id);
      if (loadingProcess == null) {
        break missingId;
      }

      // The root cast to LinearLayout fails with ClassCastException if the layout root is another
      // type, even though all children were found.
      return new CusbUploadDialogLayoutBinding((LinearLayout) rootView, btnAlertRetry,
          btnFailCancel, btnOk, btnUploadingCancel, contentError, contentSuccess, contentUploading,
          loadingProcess);
    }
    // Example: with the four buttons found but content_error missing, id is R.id.content_error,
    // and the remaining three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

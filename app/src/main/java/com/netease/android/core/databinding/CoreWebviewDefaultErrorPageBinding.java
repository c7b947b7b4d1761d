/*
 * Binds the default web view error page: a LinearLayout root with a failure message TextView and a
 * refresh Button. The inflate overloads create the layout and pass its root to bind. bind resolves
 * loadFailure and then tvRefresh by ID and throws on the first one missing, so callers can use
 * both fields without null checks.
 */
package com.netease.android.core.databinding;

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

import com.netease.android.core.R;

public final class CoreWebviewDefaultErrorPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadFailure;

  @NonNull
  public final Button tvRefresh;

  private CoreWebviewDefaultErrorPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadFailure, @NonNull Button tvRefresh) {
    this.rootView = rootView;
    this.loadFailure = loadFailure;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreWebviewDefaultErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreWebviewDefaultErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still uses parent for layout parameters. The explicit addView attaches
    // only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.core__webview_default_error_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreWebviewDefaultErrorPageBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup. If loadFailure is found but tvRefresh is not, id is R.id.tv_refresh,
    // and the exception after the block names it.
    missingId: {
      id = R.id.load_failure;
      TextView loadFailure = ViewBindings.findChildViewById(rootView, id);
      if (loadFailure == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      Button tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new CoreWebviewDefaultErrorPageBinding((LinearLayout) rootView, loadFailure,
          tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the signature preview layout's close button, right-hand text view and
 * WebView. inflate builds the tree from mail__signature_preview_activity and passes its root to
 * bind. bind looks up the three children in order and, if any is absent, throws an exception
 * naming the first one missing.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

/**
 * Signature preview page: back button, save button and the web view showing the rendered signature.
 */
public final class ActivitySignaturePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final WebView webView;

  private ActivitySignaturePreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView rightTv, @NonNull WebView webView) {
    this.rootView = rootView;
    this.close = close;
    this.rightTv = rightTv;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignaturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignaturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params still apply; the view is added only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mail__signature_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignaturePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id on the absent view and jumps past the constructor straight to
    // the exception.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rightTv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast fixes the root type: a layout whose top view is not a LinearLayout fails here.
      return new ActivitySignaturePreviewBinding((LinearLayout) rootView, close, rightTv, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

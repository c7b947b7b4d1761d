/*
 * Binds the web view error page: a ConstraintLayout root with an icon image, a load-failure text,
 * an open-with-browser text and a URL text. The inflate overloads inflate
 * common__webview_error_page and hand the root to bind. bind resolves the four children in order
 * and throws naming the first missing ID. Otherwise it returns a binding whose fields are fixed.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CommonWebviewErrorPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWebSecIcon;

  @NonNull
  public final TextView loadFailure;

  @NonNull
  public final TextView tvOpenWithBrowser;

  @NonNull
  public final TextView url;

  private CommonWebviewErrorPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWebSecIcon, @NonNull TextView loadFailure,
      @NonNull TextView tvOpenWithBrowser, @NonNull TextView url) {
    this.rootView = rootView;
    this.ivWebSecIcon = ivWebSecIcon;
    this.loadFailure = loadFailure;
    this.tvOpenWithBrowser = tvOpenWithBrowser;
    this.url = url;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonWebviewErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    // The page is inflated detached; the caller decides where getRoot() is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWebviewErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the page is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.common__webview_error_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWebviewErrorPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the lookup in progress, so the exception reports exactly the view that broke
    // out, in the order iv_web_sec_icon, load_failure, tv_open_with_browser, url.
    missingId: {
      id = R.id.iv_web_sec_icon;
      ImageView ivWebSecIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWebSecIcon == null) {
        break missingId;
      }

      id = R.id.load_failure;
      TextView loadFailure = ViewBindings.findChildViewById(rootView, id);
      if (loadFailure == null) {
        break missingId;
      }

      id = R.id.tv_open_with_browser;
      TextView tvOpenWithBrowser = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenWithBrowser == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, even though all four
      // children were found.
      return new CommonWebviewErrorPageBinding((ConstraintLayout) rootView, ivWebSecIcon,
          loadFailure, tvOpenWithBrowser, url);
    }
    // getResourceName yields "package:id/name"; a missing url view gives a message ending in
    // ":id/url".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

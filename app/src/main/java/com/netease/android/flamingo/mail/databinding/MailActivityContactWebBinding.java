/*
 * Binds the contact web layout: a FrameLayout root, also exposed as webViewContainer, holding a
 * btnRefresh TextView, a netError LinearLayout and a tips DrawableCenterTextView. inflate builds
 * and optionally attaches the tree, then bind looks up the three children by id in order and
 * throws naming the first missing one. The binding is built only after all lookups succeed, so
 * none of its fields is null.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.DrawableCenterTextView;
import com.netease.android.flamingo.mail.R;

public final class MailActivityContactWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final LinearLayout netError;

  @NonNull
  public final DrawableCenterTextView tips;

  /**
   * Same object as rootView; bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  private MailActivityContactWebBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnRefresh, @NonNull LinearLayout netError,
      @NonNull DrawableCenterTextView tips, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.netError = netError;
    this.tips = tips;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailActivityContactWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivityContactWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives the root its layout params; when attachToParent is true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.mail__activity_contact_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActivityContactWebBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks to the throw with id still set to the id that failed.
    missingId: {
      id = R.id.btnRefresh;
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.netError;
      LinearLayout netError = ViewBindings.findChildViewById(rootView, id);
      if (netError == null) {
        break missingId;
      }

      id = R.id.tips;
      DrawableCenterTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // No check is needed because the root cannot be missing, but a root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout webViewContainer = (FrameLayout) rootView;

      return new MailActivityContactWebBinding((FrameLayout) rootView, btnRefresh, netError, tips,
          webViewContainer);
    }
    // Example: if btnRefresh and netError are found but tips is not, id holds the tips id and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

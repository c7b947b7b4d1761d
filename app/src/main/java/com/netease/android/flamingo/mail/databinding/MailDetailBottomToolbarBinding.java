/*
 * Wraps the views of layout R.layout.mail__detail_bottom_toolbar so callers can use its children
 * without repeated lookups. Each inflate overload builds the view tree and hands it to bind, which
 * finds every required child by id and fails on the first one that is absent. Instances come only
 * from bind, because the constructor is private.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailDetailBottomToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnForward;

  @NonNull
  public final LinearLayout btnReply;

  @NonNull
  public final LinearLayout btnReplyAll;

  @NonNull
  public final ImageView btnThumbOpt;

  @NonNull
  public final TextView freeLimited;

  /**
   * Only stores references and does no checks of its own, because bind returns an instance only
   * after every lookup has succeeded.
   */
  private MailDetailBottomToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnForward, @NonNull LinearLayout btnReply,
      @NonNull LinearLayout btnReplyAll, @NonNull ImageView btnThumbOpt,
      @NonNull TextView freeLimited) {
    this.rootView = rootView;
    this.btnForward = btnForward;
    this.btnReply = btnReply;
    this.btnReplyAll = btnReplyAll;
    this.btnThumbOpt = btnThumbOpt;
    this.freeLimited = freeLimited;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDetailBottomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDetailBottomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching the view, and addView
    // then attaches it by hand. When attachToParent is true the parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.mail__detail_bottom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDetailBottomToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed.
    // Success returns from inside the block, so the lines after it run only on failure.
    missingId: {
      id = R.id.btnForward;
      LinearLayout btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnReply;
      LinearLayout btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.btnReplyAll;
      LinearLayout btnReplyAll = ViewBindings.findChildViewById(rootView, id);
      if (btnReplyAll == null) {
        break missingId;
      }

      id = R.id.btnThumbOpt;
      ImageView btnThumbOpt = ViewBindings.findChildViewById(rootView, id);
      if (btnThumbOpt == null) {
        break missingId;
      }

      id = R.id.free_limited;
      TextView freeLimited = ViewBindings.findChildViewById(rootView, id);
      if (freeLimited == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new MailDetailBottomToolbarBinding((ConstraintLayout) rootView, btnForward, btnReply,
          btnReplyAll, btnThumbOpt, freeLimited);
    }
    // Example: if btnReply is absent, id still holds R.id.btnReply and btnReplyAll and later ids
    // are never searched. getResourceName gives the "package:id/btnReply" form, which is added to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

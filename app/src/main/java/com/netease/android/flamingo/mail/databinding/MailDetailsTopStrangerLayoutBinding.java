/*
 * Binds layout R.layout.mail__details_top_stranger_layout, whose ConstraintLayout root is exposed
 * both by getRoot and as strangerEmailLayout. The inflate overloads build the tree and call bind.
 * bind looks up five children by id and takes the sixth field from the root itself. Any absent
 * child stops bind and causes a NullPointerException that names it, so a returned instance always
 * has every field set.
 */
package com.netease.android.flamingo.mail.databinding;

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

import com.netease.android.flamingo.mail.R;

public final class MailDetailsTopStrangerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close1;

  @NonNull
  public final ImageView exclamationMark1;

  @NonNull
  public final TextView freeLimitedLabelStranger;

  /**
   * Assigned the root view in bind rather than found by id, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout strangerEmailLayout;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final TextView trustIt;

  private MailDetailsTopStrangerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close1, @NonNull ImageView exclamationMark1,
      @NonNull TextView freeLimitedLabelStranger, @NonNull ConstraintLayout strangerEmailLayout,
      @NonNull TextView tips1, @NonNull TextView trustIt) {
    this.rootView = rootView;
    this.close1 = close1;
    this.exclamationMark1 = exclamationMark1;
    this.freeLimitedLabelStranger = freeLimitedLabelStranger;
    this.strangerEmailLayout = strangerEmailLayout;
    this.tips1 = tips1;
    this.trustIt = trustIt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDetailsTopStrangerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDetailsTopStrangerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and addView attaches the view when attachToParent
    // is true. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.mail__details_top_stranger_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDetailsTopStrangerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. A break leaves id holding the last id assigned, which is the one
    // that failed.
    missingId: {
      id = R.id.close1;
      ImageView close1 = ViewBindings.findChildViewById(rootView, id);
      if (close1 == null) {
        break missingId;
      }

      id = R.id.exclamation_mark1;
      ImageView exclamationMark1 = ViewBindings.findChildViewById(rootView, id);
      if (exclamationMark1 == null) {
        break missingId;
      }

      id = R.id.free_limited_label_stranger;
      TextView freeLimitedLabelStranger = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedLabelStranger == null) {
        break missingId;
      }

      // Taken from the root without a lookup and without changing id. If the root is not a
      // ConstraintLayout this cast throws ClassCastException here, between the third and fourth
      // lookups.
      ConstraintLayout strangerEmailLayout = (ConstraintLayout) rootView;

      id = R.id.tips1;
      TextView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.trustIt;
      TextView trustIt = ViewBindings.findChildViewById(rootView, id);
      if (trustIt == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as strangerEmailLayout, so both fields name one
      // view.
      return new MailDetailsTopStrangerLayoutBinding((ConstraintLayout) rootView, close1,
          exclamationMark1, freeLimitedLabelStranger, strangerEmailLayout, tips1, trustIt);
    }
    // Example: if trustIt is absent, the four earlier lookups succeed, id holds R.id.trustIt, and
    // the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

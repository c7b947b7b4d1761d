/*
 * Binds the mail__details_top_phishing_layout tree: a ConstraintLayout root holding two ImageViews
 * and a TextView. inflate creates the tree and hands it to bind. bind resolves the three children
 * by id in declaration order, then either returns a binding with every field set or throws naming
 * the first id that was not found.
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

public final class MailDetailsTopPhishingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView exclamationMark;

  @NonNull
  public final TextView tips;

  private MailDetailsTopPhishingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ImageView exclamationMark, @NonNull TextView tips) {
    this.rootView = rootView;
    this.close = close;
    this.exclamationMark = exclamationMark;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDetailsTopPhishingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDetailsTopPhishingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.mail__details_top_phishing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDetailsTopPhishingLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run close, exclamation_mark, tips. If both close and tips are absent, id still holds
    // R.id.close at the break, so only the first gap is reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.exclamation_mark;
      ImageView exclamationMark = ViewBindings.findChildViewById(rootView, id);
      if (exclamationMark == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise ClassCastException
      // is thrown after all three lookups pass.
      return new MailDetailsTopPhishingLayoutBinding((ConstraintLayout) rootView, close,
          exclamationMark, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

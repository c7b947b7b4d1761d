/*
 * Binds the mail__pre_search_footer layout, a FrameLayout root with a ProgressBar and a TextView.
 * The inflate overloads produce the tree and pass it to bind. bind resolves both children by id
 * and returns a binding only when both exist; otherwise it throws a NullPointerException naming
 * the missing id. Neither inflate nor bind sets the progress bar's visibility or the text.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

@SuppressWarnings("rawtypes")
public final class MailPreSearchFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView stateTip;

  private MailPreSearchFooterBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressCircular, @NonNull TextView stateTip) {
    this.rootView = rootView;
    this.progressCircular = progressCircular;
    this.stateTip = stateTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailPreSearchFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailPreSearchFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the FrameLayout root itself. Attaching is done
    // afterwards with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mail__pre_search_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailPreSearchFooterBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so the break leaves it on the first missing child. For
    // example, if progress_circular is absent, state_tip is never looked up and progress_circular
    // is reported.
    missingId: {
      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.state_tip;
      TextView stateTip = ViewBindings.findChildViewById(rootView, id);
      if (stateTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new MailPreSearchFooterBinding((FrameLayout) rootView, progressCircular, stateTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

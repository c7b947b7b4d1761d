/*
 * Holds only the root of its layout, a ConstraintLayout, with no child view fields; inflate builds
 * the view and hands it to bind, which checks it for null and wraps it.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;

public final class ActivityMailInTeamAttachmentPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMailInTeamAttachmentPreviewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailInTeamAttachmentPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailInTeamAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutParams match its type; attaching happens through addView,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mail_in_team_attachment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailInTeamAttachmentPreviewBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument at runtime, so this check turns one into an
    // immediate NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are made; the cast throws ClassCastException if the root is not a
    // ConstraintLayout.
    return new ActivityMailInTeamAttachmentPreviewBinding((ConstraintLayout) rootView);
  }
}

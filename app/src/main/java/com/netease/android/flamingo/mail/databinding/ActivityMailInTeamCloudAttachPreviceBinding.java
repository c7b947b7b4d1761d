/*
 * Binds a layout with a ConstraintLayout root and no child fields: inflate creates the view, bind
 * rejects null and wraps it, and getRoot returns it.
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

public final class ActivityMailInTeamCloudAttachPreviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMailInTeamCloudAttachPreviceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailInTeamCloudAttachPreviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailInTeamCloudAttachPreviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies LayoutParams; when attaching is
    // requested, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_mail_in_team_cloud_attach_previce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailInTeamCloudAttachPreviceBinding bind(@NonNull View rootView) {
    // Guards at runtime what @NonNull only declares; without it a null would surface as a cast
    // result of null being stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException when given a view of another type.
    return new ActivityMailInTeamCloudAttachPreviceBinding((ConstraintLayout) rootView);
  }
}

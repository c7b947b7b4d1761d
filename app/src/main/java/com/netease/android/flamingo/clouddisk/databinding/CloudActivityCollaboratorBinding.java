/*
 * Connects the cloud__activity_collaborator layout to six typed children: a bottom bar and title
 * bar (both FrameLayouts), a CheckedTextView, a close icon, a RecyclerView list and a confirm text
 * view. inflate creates the tree and defers to bind. bind checks the ids in a fixed order and
 * builds the object only when all six are found. The first missing id is reported by name in a
 * NullPointerException.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class CloudActivityCollaboratorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final CheckedTextView checkBox;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView collaboratorList;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final FrameLayout titleBar;

  private CloudActivityCollaboratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomBar, @NonNull CheckedTextView checkBox, @NonNull ImageView close,
      @NonNull RecyclerView collaboratorList, @NonNull TextView confirmButton,
      @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.checkBox = checkBox;
    this.close = close;
    this.collaboratorList = collaboratorList;
    this.confirmButton = confirmButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudActivityCollaboratorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudActivityCollaboratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if present, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.cloud__activity_collaborator, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudActivityCollaboratorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckedTextView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.collaborator_list;
      RecyclerView collaboratorList = ViewBindings.findChildViewById(rootView, id);
      if (collaboratorList == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // titleBar is typed as a FrameLayout here, so the view with this id in this layout must be
      // one, or the assignment throws ClassCastException.
      id = R.id.titleBar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // All six children were found; the root must be a ConstraintLayout for this cast to succeed.
      return new CloudActivityCollaboratorBinding((ConstraintLayout) rootView, bottomBar, checkBox,
          close, collaboratorList, confirmButton, titleBar);
    }
    // id is the first lookup that failed; with bottom_bar present but check_box absent, the
    // message names check_box.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a folder selector panel: a height-capped list plus a folder-management row under a
 * FrameLayout root. inflate loads R.layout.mail_dialog_navigation_fold_selector_item and passes
 * the root to bind. bind looks up both children and builds the binding only when both exist, so
 * callers receive either a complete binding or a NullPointerException that names the first absent
 * id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.MaxHeightRecyclerView;
import com.netease.android.flamingo.mail.R;

public final class MailDialogNavigationFoldSelectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be a MaxHeightRecyclerView from the common UI views package, or bind throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final MaxHeightRecyclerView mailNavigationRv;

  @NonNull
  public final LinearLayout manageFolder;

  private MailDialogNavigationFoldSelectorItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaxHeightRecyclerView mailNavigationRv, @NonNull LinearLayout manageFolder) {
    this.rootView = rootView;
    this.mailNavigationRv = mailNavigationRv;
    this.manageFolder = manageFolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogNavigationFoldSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogNavigationFoldSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; the parent, when given,
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.mail_dialog_navigation_fold_selector_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogNavigationFoldSelectorItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Looked up before manageFolder, so if both are absent the message names mail_navigation_rv.
      id = R.id.mail_navigation_rv;
      MaxHeightRecyclerView mailNavigationRv = ViewBindings.findChildViewById(rootView, id);
      if (mailNavigationRv == null) {
        break missingId;
      }

      // Reached only when the list was found; an absent row leaves id holding R.id.manageFolder.
      id = R.id.manageFolder;
      LinearLayout manageFolder = ViewBindings.findChildViewById(rootView, id);
      if (manageFolder == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after both lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new MailDialogNavigationFoldSelectorItemBinding((FrameLayout) rootView,
          mailNavigationRv, manageFolder);
    }
    // getResourceName turns the last id tried into its package:type/entry name, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the activity_attachment layout to typed fields. inflate builds the view tree from that
 * layout and then calls bind. bind looks up six children by id and passes them, with the root, to
 * the private constructor, so every instance comes from inflate or bind. The lookups run in a
 * fixed order, so a layout missing several ids reports only the first one checked.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class ActivityAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fContainer;

  @NonNull
  public final ImageView icSort;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final Space statusBar;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  private ActivityAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fContainer, @NonNull ImageView icSort, @NonNull ImageView navigation,
      @NonNull Space statusBar, @NonNull ConstraintLayout titleBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fContainer = fContainer;
    this.icSort = icSort;
    this.navigation = navigation;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply only layout params; attaching is done by hand
    // below, and only when asked.
    View root = inflater.inflate(R.layout.activity_attachment, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null despite @Nullable, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      id = R.id.fContainer;
      FrameLayout fContainer = ViewBindings.findChildViewById(rootView, id);
      if (fContainer == null) {
        break missingId;
      }

      id = R.id.ic_sort;
      ImageView icSort = ViewBindings.findChildViewById(rootView, id);
      if (icSort == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.statusBar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityAttachmentBinding((ConstraintLayout) rootView, fContainer, icSort,
          navigation, statusBar, titleBar, tvTitle);
    }
    // Reached only through a break, so id holds the first id not found; for example, with
    // fContainer present but ic_sort absent, the message names ic_sort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

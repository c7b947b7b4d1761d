/*
 * Binds a cloud-document list row: name and description in ellipsizing text views, a file icon, an
 * upload progress group (circle percent view, uploading icon, delete button, frame), a
 * more-actions container and a number label. bind checks ten child IDs one by one, and each miss
 * breaks to a single throw naming that ID. The eleventh reference, listItemContent, is the root
 * itself and needs no lookup. Callers get a binding whose every field is non-null. The inflate
 * overloads differ only in whether a parent is given and attached.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;
import com.netease.android.flamingo.common.ui.views.CirclePercentView;
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView;

/**
 * All view references are final and filled once through the private constructor from bind; the
 * class holds no other state.
 */
public final class ClouddocFragmentListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteUploadingFile;

  @NonNull
  public final EllipsizeTextView description;

  @NonNull
  public final ImageView icUploading;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final ConstraintLayout listItemContent;

  @NonNull
  public final ConstraintLayout moreContainer;

  @NonNull
  public final EllipsizeTextView name;

  @NonNull
  public final CirclePercentView percentView;

  @NonNull
  public final FrameLayout processContainer;

  @NonNull
  public final TextView tvNumber;

  private ClouddocFragmentListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteUploadingFile, @NonNull EllipsizeTextView description,
      @NonNull ImageView icUploading, @NonNull ImageView icon,
      @NonNull ConstraintLayout iconContainer, @NonNull ConstraintLayout listItemContent,
      @NonNull ConstraintLayout moreContainer, @NonNull EllipsizeTextView name,
      @NonNull CirclePercentView percentView, @NonNull FrameLayout processContainer,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.deleteUploadingFile = deleteUploadingFile;
    this.description = description;
    this.icUploading = icUploading;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.listItemContent = listItemContent;
    this.moreContainer = moreContainer;
    this.name = name;
    this.percentView = percentView;
    this.processContainer = processContainer;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocFragmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocFragmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the returned binding's root is the row, not the parent.
    // With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.clouddoc_fragment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocFragmentListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so when a check fails the labeled break leaves
    // id pointing at the missing view. For example, if percent_view is absent, the first seven
    // lookups succeed and the message names percent_view.
    missingId: {
      id = R.id.deleteUploadingFile;
      ImageView deleteUploadingFile = ViewBindings.findChildViewById(rootView, id);
      if (deleteUploadingFile == null) {
        break missingId;
      }

      id = R.id.description;
      EllipsizeTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ic_uploading;
      ImageView icUploading = ViewBindings.findChildViewById(rootView, id);
      if (icUploading == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_container;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // The row root doubles as listItemContent. It is taken by cast rather than lookup, so it
      // adds no missing-ID case, and a root that is not a ConstraintLayout fails with
      // ClassCastException.
      ConstraintLayout listItemContent = (ConstraintLayout) rootView;

      id = R.id.more_container;
      ConstraintLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.name;
      EllipsizeTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent_view;
      CirclePercentView percentView = ViewBindings.findChildViewById(rootView, id);
      if (percentView == null) {
        break missingId;
      }

      id = R.id.process_container;
      FrameLayout processContainer = ViewBindings.findChildViewById(rootView, id);
      if (processContainer == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // Reached only when all ten lookups have found a view.
      return new ClouddocFragmentListItemBinding((ConstraintLayout) rootView, deleteUploadingFile,
          description, icUploading, icon, iconContainer, listItemContent, moreContainer, name,
          percentView, processContainer, tvNumber);
    }
    // Only reached through a break. The NullPointerException carries the resource name of the
    // first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

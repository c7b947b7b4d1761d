/*
 * Connects the activity_attachment_cloud layout to typed fields: the same six children as the
 * plain attachment screen, plus docUpload. inflate builds the tree and hands it to bind. bind
 * resolves all seven ids in order, starting with doc_upload, and only then builds the object
 * through the private constructor. The first failed lookup ends binding with a
 * NullPointerException that names that id.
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

public final class ActivityAttachmentCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docUpload;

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

  private ActivityAttachmentCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docUpload, @NonNull FrameLayout fContainer, @NonNull ImageView icSort,
      @NonNull ImageView navigation, @NonNull Space statusBar, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.docUpload = docUpload;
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
  public static ActivityAttachmentCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the inflated root carries no container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is given as false here so the inflater only borrows the parent's layout
    // params; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_attachment_cloud, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachmentCloudBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      // doc_upload is checked first, so a layout missing both doc_upload and fContainer reports
      // doc_upload.
      id = R.id.doc_upload;
      ImageView docUpload = ViewBindings.findChildViewById(rootView, id);
      if (docUpload == null) {
        break missingId;
      }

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

      // Only reached when all seven lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ActivityAttachmentCloudBinding((ConstraintLayout) rootView, docUpload, fContainer,
          icSort, navigation, statusBar, titleBar, tvTitle);
    }
    // id still holds the failed lookup, and getResourceName turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the clouddoc_customer_error_dialog layout: a ConstraintLayout root and
 * seventeen required child views, among them text views, containers, an ImageView and a
 * RecyclerView. inflate() creates the layout and passes it to bind(), which looks up each child in
 * a fixed order and stops at the first one missing. Every field is set once in the private
 * constructor, so a binding either has all views or is never created.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class ClouddocCustomerErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView iknow;

  @NonNull
  public final View line;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TextView size;

  @NonNull
  public final ConstraintLayout sizeContainer;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final ConstraintLayout twoButtonContainer;

  @NonNull
  public final RecyclerView uploadingList;

  @NonNull
  public final View verticalBar;

  @NonNull
  public final TextView volume;

  @NonNull
  public final ConstraintLayout volumeContainer;

  @NonNull
  public final TextView volumeText;

  /**
   * Only bind() calls this, after every lookup succeeded, so no argument is null.
   */
  private ClouddocCustomerErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull TextView cancel,
      @NonNull TextView errorMessage, @NonNull TextView iknow, @NonNull View line,
      @NonNull TextView retry, @NonNull TextView size, @NonNull ConstraintLayout sizeContainer,
      @NonNull TextView sizeText, @NonNull TextView title, @NonNull ImageView titleIcon,
      @NonNull ConstraintLayout twoButtonContainer, @NonNull RecyclerView uploadingList,
      @NonNull View verticalBar, @NonNull TextView volume,
      @NonNull ConstraintLayout volumeContainer, @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.cancel = cancel;
    this.errorMessage = errorMessage;
    this.iknow = iknow;
    this.line = line;
    this.retry = retry;
    this.size = size;
    this.sizeContainer = sizeContainer;
    this.sizeText = sizeText;
    this.title = title;
    this.titleIcon = titleIcon;
    this.twoButtonContainer = twoButtonContainer;
    this.uploadingList = uploadingList;
    this.verticalBar = verticalBar;
    this.volume = volume;
    this.volumeContainer = volumeContainer;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocCustomerErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocCustomerErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but attaches it separately, and only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.clouddoc_customer_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocCustomerErrorDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a failed one, it still holds the id that was being
    // searched for.
    int id;
    // Each failed lookup breaks out of this block to the error path below; reaching the return
    // inside means all seventeen views exist.
    missingId: {
      // Lookups run in this order and the first missing one decides the message: with cancel and
      // retry both missing, only cancel is reported.
      id = R.id.bottom_container;
      // findChildViewById searches the views below rootView, not rootView itself.
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.iknow;
      TextView iknow = ViewBindings.findChildViewById(rootView, id);
      if (iknow == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.size_container;
      ConstraintLayout sizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (sizeContainer == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // This id is camelCase while the others use underscores; the R field must match the layout
      // id exactly.
      id = R.id.twoButtonContainer;
      ConstraintLayout twoButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonContainer == null) {
        break missingId;
      }

      id = R.id.uploading_list;
      // The RecyclerView is found like any other view; adapter and layout manager are left to the
      // caller.
      RecyclerView uploadingList = ViewBindings.findChildViewById(rootView, id);
      if (uploadingList == null) {
        break missingId;
      }

      id = R.id.vertical_bar;
      View verticalBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalBar == null) {
        break missingId;
      }

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_container;
      ConstraintLayout volumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (volumeContainer == null) {
        break missingId;
      }

      id = R.id.volume_text;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child was found, so a wrong root type
      // shows up as a ClassCastException.
      return new ClouddocCustomerErrorDialogBinding((ConstraintLayout) rootView, bottomContainer,
          cancel, errorMessage, iknow, line, retry, size, sizeContainer, sizeText, title, titleIcon,
          twoButtonContainer, uploadingList, verticalBar, volume, volumeContainer, volumeText);
    }
    // getResourceName gives the full package:type/name form, which is added to the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

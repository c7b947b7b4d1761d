/*
 * Binds the layout R.layout.cloud__customer_error_dialog, whose root must be a ConstraintLayout,
 * to typed references for sixteen child views: nine TextViews, four ConstraintLayouts, an
 * ImageView, a plain View and a RecyclerView. inflate builds the tree and passes it to bind, which
 * looks each id up in turn and constructs the binding only when all sixteen are present. Callers
 * reach the views through the public final fields, and nothing is reassigned after construction.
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

public final class CloudCustomerErrorDialogBinding implements ViewBinding {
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

  /**
   * This field is typed as a plain View, so any widget class carrying R.id.line satisfies the
   * lookup without a type mismatch.
   */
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

  /**
   * This field is looked up by R.id.twoButtonContainer, the one camel-case id in this layout, so
   * the field name matches the id unchanged.
   */
  @NonNull
  public final ConstraintLayout twoButtonContainer;

  @NonNull
  public final RecyclerView uploadingList;

  @NonNull
  public final TextView volume;

  @NonNull
  public final ConstraintLayout volumeContainer;

  @NonNull
  public final TextView volumeText;

  private CloudCustomerErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull TextView cancel,
      @NonNull TextView errorMessage, @NonNull TextView iknow, @NonNull View line,
      @NonNull TextView retry, @NonNull TextView size, @NonNull ConstraintLayout sizeContainer,
      @NonNull TextView sizeText, @NonNull TextView title, @NonNull ImageView titleIcon,
      @NonNull ConstraintLayout twoButtonContainer, @NonNull RecyclerView uploadingList,
      @NonNull TextView volume, @NonNull ConstraintLayout volumeContainer,
      @NonNull TextView volumeText) {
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
    this.volume = volume;
    this.volumeContainer = volumeContainer;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each findChildViewById result is assigned to a typed local, so a view with the right id but
   * the wrong class throws ClassCastException at that assignment instead of breaking out. With
   * sixteen lookups in a fixed order, only the first absent id is reported: for a layout missing
   * both size_text and volume, the block breaks at size_text and volume is never checked.
   */
  @NonNull
  public static CloudCustomerErrorDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is updated before every lookup so that, after a break, it still holds the id that failed.
    missingId: {
      id = R.id.bottom_container;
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

      id = R.id.twoButtonContainer;
      ConstraintLayout twoButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonContainer == null) {
        break missingId;
      }

      id = R.id.uploading_list;
      RecyclerView uploadingList = ViewBindings.findChildViewById(rootView, id);
      if (uploadingList == null) {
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

      // This line is reached only when all sixteen lookups succeed, and the cast here requires the
      // root itself to be a ConstraintLayout.
      return new CloudCustomerErrorDialogBinding((ConstraintLayout) rootView, bottomContainer,
          cancel, errorMessage, iknow, line, retry, size, sizeContainer, sizeText, title, titleIcon,
          twoButtonContainer, uploadingList, volume, volumeContainer, volumeText);
    }
    // Turns the failing id back into its resource name so the message says which view is absent
    // instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CloudCustomerErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudCustomerErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. When
    // attachToParent is true the view is added here instead, which needs a non-null parent; the
    // single-argument overload passes a null parent and attaches nothing.
    View root = inflater.inflate(R.layout.cloud__customer_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

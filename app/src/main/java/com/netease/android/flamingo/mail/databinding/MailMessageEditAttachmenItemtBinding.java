/*
 * Binds one attachment row of the mail editor layout, a LinearLayout with a file icon, name, size,
 * a cloud tag, delete and retry buttons, and a CirclePercentView inside a progress container, to
 * typed view references. The inflate overloads create the row and pass its root to bind, which
 * looks up each child by id in a fixed order. bind throws a NullPointerException naming the first
 * missing id and otherwise returns a binding with eleven non-null children. Nothing else is
 * stored, so each row in a list needs its own binding built from its own root.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.CirclePercentView;
import com.netease.android.flamingo.mail.R;

public final class MailMessageEditAttachmenItemtBinding implements ViewBinding {
  /**
   * The row's root, cast from the view given to bind; unlike some sibling bindings, no public
   * field aliases it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btRetry;

  @NonNull
  public final TextView cloudTag;

  @NonNull
  public final ImageView deleteAttachmentItem;

  /**
   * Typed as a plain View, so only generic View operations are available without a cast.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final FrameLayout fileIconContainer;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  /**
   * A custom CirclePercentView; bind only finds it, and how progress is drawn is left to that
   * class.
   */
  @NonNull
  public final CirclePercentView percentView;

  @NonNull
  public final FrameLayout processContainer;

  @NonNull
  public final ImageView upIcon;

  /**
   * Private; only bind calls this, after every argument has passed its null check.
   */
  private MailMessageEditAttachmenItemtBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btRetry, @NonNull TextView cloudTag,
      @NonNull ImageView deleteAttachmentItem, @NonNull View dividerLine,
      @NonNull ImageView fileIcon, @NonNull FrameLayout fileIconContainer,
      @NonNull TextView fileName, @NonNull TextView fileSize, @NonNull CirclePercentView percentView,
      @NonNull FrameLayout processContainer, @NonNull ImageView upIcon) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.cloudTag = cloudTag;
    this.deleteAttachmentItem = deleteAttachmentItem;
    this.dividerLine = dividerLine;
    this.fileIcon = fileIcon;
    this.fileIconContainer = fileIconContainer;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.percentView = percentView;
    this.processContainer = processContainer;
    this.upIcon = upIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageEditAttachmenItemtBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is created detached and without parent layout params, which suits callers that
    // attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageEditAttachmenItemtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is always this layout's root; attaching
    // is done by hand below so bind searches the right tree.
    View root = inflater.inflate(R.layout.mail__message_edit_attachmen_itemt, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailMessageEditAttachmenItemtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so leaving the block early always carries the id of the
    // view that was not found.
    missingId: {
      id = R.id.bt_retry;
      // Lookups run in this order, so when several ids are missing, the error names only the
      // earliest one, here bt_retry.
      ImageView btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.cloudTag;
      TextView cloudTag = ViewBindings.findChildViewById(rootView, id);
      if (cloudTag == null) {
        break missingId;
      }

      id = R.id.deleteAttachmentItem;
      ImageView deleteAttachmentItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteAttachmentItem == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_icon_container;
      FrameLayout fileIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileIconContainer == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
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

      id = R.id.up_icon;
      ImageView upIcon = ViewBindings.findChildViewById(rootView, id);
      if (upIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; reached only after all eleven
      // lookups succeed.
      return new MailMessageEditAttachmenItemtBinding((LinearLayout) rootView, btRetry, cloudTag,
          deleteAttachmentItem, dividerLine, fileIcon, fileIconContainer, fileName, fileSize,
          percentView, processContainer, upIcon);
    }
    // Only reached by a break, and builds the exception text from the resource name of the stored
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one attachment row of the message details screen, under a ConstraintLayout root. The row
 * holds a file icon, name and size, a cloud tag, a more-options icon, a delete icon and a divider.
 * inflate creates the row and bind resolves its seven children, failing on the first absent ID.
 * The resulting object keeps direct references, so the row's views can be filled repeatedly
 * without new lookups.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailMessageDetailsAttachmentBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a ConstraintLayout, and getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachmentMoreOpt;

  @NonNull
  public final TextView cloudTag;

  @NonNull
  public final ImageView deleteAttachmentItem;

  /**
   * The divider is typed as plain View, so any view class under the divider ID satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  private MailMessageDetailsAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attachmentMoreOpt, @NonNull TextView cloudTag,
      @NonNull ImageView deleteAttachmentItem, @NonNull View divider, @NonNull ImageView fileIcon,
      @NonNull TextView fileName, @NonNull TextView fileSize) {
    this.rootView = rootView;
    this.attachmentMoreOpt = attachmentMoreOpt;
    this.cloudTag = cloudTag;
    this.deleteAttachmentItem = deleteAttachmentItem;
    this.divider = divider;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageDetailsAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is built without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageDetailsAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; attaching happens in the addView step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mail__message_details_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailMessageDetailsAttachmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.attachmentMoreOpt;
      ImageView attachmentMoreOpt = ViewBindings.findChildViewById(rootView, id);
      if (attachmentMoreOpt == null) {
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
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

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise, even
      // though all seven lookups have already succeeded.
      return new MailMessageDetailsAttachmentBinding((ConstraintLayout) rootView, attachmentMoreOpt,
          cloudTag, deleteAttachmentItem, divider, fileIcon, fileName, fileSize);
    }
    // For example, a row missing fileSize but holding the other six views fails last in the
    // sequence, with id equal to R.id.fileSize and that resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

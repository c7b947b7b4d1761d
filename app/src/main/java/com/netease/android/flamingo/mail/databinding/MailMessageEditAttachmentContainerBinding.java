/*
 * Binds the attachment section of the mail editor, a LinearLayout root with a title TextView and a
 * LinearLayout list group, to typed references. inflate creates the section and hands it to bind,
 * which finds the two children, casts the root, and throws a NullPointerException naming the first
 * missing id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailMessageEditAttachmentContainerBinding implements ViewBinding {
  /**
   * Same object as attachmentContainer; bind passes the one cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attachListGroup;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final TextView attachmentTitle;

  private MailMessageEditAttachmentContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachListGroup, @NonNull LinearLayout attachmentContainer,
      @NonNull TextView attachmentTitle) {
    this.rootView = rootView;
    this.attachListGroup = attachListGroup;
    this.attachmentContainer = attachmentContainer;
    this.attachmentTitle = attachmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageEditAttachmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageEditAttachmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail__message_edit_attachment_container, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailMessageEditAttachmentContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.attachListGroup;
      LinearLayout attachListGroup = ViewBindings.findChildViewById(rootView, id);
      if (attachListGroup == null) {
        break missingId;
      }

      // The container is the root itself, not a looked-up child. The cast sits between the two
      // lookups, so a missing attachListGroup is reported before a wrong root type would throw
      // ClassCastException.
      LinearLayout attachmentContainer = (LinearLayout) rootView;

      id = R.id.attachmentTitle;
      TextView attachmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (attachmentTitle == null) {
        break missingId;
      }

      return new MailMessageEditAttachmentContainerBinding((LinearLayout) rootView, attachListGroup,
          attachmentContainer, attachmentTitle);
    }
    // For a missing attachmentTitle, id still holds R.id.attachmentTitle here, so that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the clouddisk_reminder_content layout, a ConstraintLayout root with three text views for a
 * top reminder, a cloud-attachment reminder and a bottom reminder. The inflate overloads produce
 * the tree and call bind. bind resolves the children in the order bottom, cloud attachment, top
 * and builds the instance only when all three exist. Any absent child raises a
 * NullPointerException naming it.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class ClouddiskReminderContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomReminder;

  @NonNull
  public final TextView cloudAttachmentReminder;

  @NonNull
  public final TextView topReminder;

  private ClouddiskReminderContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomReminder, @NonNull TextView cloudAttachmentReminder,
      @NonNull TextView topReminder) {
    this.rootView = rootView;
    this.bottomReminder = bottomReminder;
    this.cloudAttachmentReminder = cloudAttachmentReminder;
    this.topReminder = topReminder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddiskReminderContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_* attributes on the XML root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddiskReminderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the layout root. Attaching happens by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.clouddisk_reminder_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddiskReminderContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.bottom_reminder;
      // The lookup order is bottom, then cloud attachment, then top, unlike the visual order the
      // names suggest. If both bottom_reminder and top_reminder are missing, only bottom_reminder
      // is reported.
      TextView bottomReminder = ViewBindings.findChildViewById(rootView, id);
      if (bottomReminder == null) {
        break missingId;
      }

      id = R.id.cloud_attachment_reminder;
      TextView cloudAttachmentReminder = ViewBindings.findChildViewById(rootView, id);
      if (cloudAttachmentReminder == null) {
        break missingId;
      }

      id = R.id.top_reminder;
      TextView topReminder = ViewBindings.findChildViewById(rootView, id);
      if (topReminder == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout root is not a ConstraintLayout.
      return new ClouddiskReminderContentBinding((ConstraintLayout) rootView, bottomReminder,
          cloudAttachmentReminder, topReminder);
    }
    // id holds the first failed lookup. For example, a missing cloud_attachment_reminder with
    // bottom_reminder present is reported as cloud_attachment_reminder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

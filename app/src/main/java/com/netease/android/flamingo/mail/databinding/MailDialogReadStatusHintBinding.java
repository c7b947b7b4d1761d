/*
 * Binds the read-status hint dialog layout, a CardView root holding three TextViews, a CheckBox
 * and two plain Views, to typed fields. inflate builds the tree from the
 * mail__dialog_read_status_hint layout and passes it to bind. bind resolves six children in order
 * and fails on the first absent one. The root is also stored as container, so callers can reach
 * the card through either that field or getRoot.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailDialogReadStatusHintBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same CardView as the root. bind fills it by casting rootView, with no id lookup.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final TextView mailReadStatusCancelBtn;

  @NonNull
  public final CheckBox mailReadStatusCancelCheckbox;

  @NonNull
  public final TextView mailReadStatusConfirmBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final View vFolderUnlockHLine;

  @NonNull
  public final View vFolderUnlockVLine;

  /**
   * Private, so instances come only from bind. Each field is assigned exactly once, and none can
   * be null.
   */
  private MailDialogReadStatusHintBinding(@NonNull CardView rootView,
      @NonNull CardView container, @NonNull TextView mailReadStatusCancelBtn,
      @NonNull CheckBox mailReadStatusCancelCheckbox, @NonNull TextView mailReadStatusConfirmBtn,
      @NonNull TextView name, @NonNull View vFolderUnlockHLine,
      @NonNull View vFolderUnlockVLine) {
    this.rootView = rootView;
    this.container = container;
    this.mailReadStatusCancelBtn = mailReadStatusCancelBtn;
    this.mailReadStatusCancelCheckbox = mailReadStatusCancelCheckbox;
    this.mailReadStatusConfirmBtn = mailReadStatusConfirmBtn;
    this.name = name;
    this.vFolderUnlockHLine = vFolderUnlockHLine;
    this.vFolderUnlockVLine = vFolderUnlockVLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogReadStatusHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the card is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogReadStatusHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so only when asked, and requires a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.mail__dialog_read_status_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogReadStatusHintBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // Cast before any lookup and without setting id, so a root that is not a CardView throws
      // ClassCastException rather than the missing-view error.
      CardView container = (CardView) rootView;

      id = R.id.mail_read_status_cancel_btn;
      TextView mailReadStatusCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (mailReadStatusCancelBtn == null) {
        break missingId;
      }

      id = R.id.mail_read_status_cancel_checkbox;
      CheckBox mailReadStatusCancelCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (mailReadStatusCancelCheckbox == null) {
        break missingId;
      }

      id = R.id.mail_read_status_confirm_btn;
      TextView mailReadStatusConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (mailReadStatusConfirmBtn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.v_folder_unlock_h_line;
      View vFolderUnlockHLine = ViewBindings.findChildViewById(rootView, id);
      if (vFolderUnlockHLine == null) {
        break missingId;
      }

      id = R.id.v_folder_unlock_v_line;
      View vFolderUnlockVLine = ViewBindings.findChildViewById(rootView, id);
      if (vFolderUnlockVLine == null) {
        break missingId;
      }

      // rootView and container receive the same cast root, so changes through one are seen through
      // the other.
      return new MailDialogReadStatusHintBinding((CardView) rootView, container,
          mailReadStatusCancelBtn, mailReadStatusCancelCheckbox, mailReadStatusConfirmBtn, name,
          vFolderUnlockHLine, vFolderUnlockVLine);
    }
    // For example, if the checkbox id mail_read_status_cancel_checkbox is missing, the
    // cancel-button lookup passes and the second break leaves id at the checkbox. The message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

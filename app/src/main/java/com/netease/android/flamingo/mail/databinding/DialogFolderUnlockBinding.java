/*
 * Binds the views of the dialog_folder_unlock layout, whose root is a ConstraintLayout, to typed
 * fields: one EditText, five TextViews, two ImageViews and two plain Views, plus the root again as
 * container. Both inflate overloads produce the view tree and hand it to bind. bind takes the root
 * first and then looks up ten children by id in a fixed order. The binding is built only when all
 * ten are found; otherwise the first missing one ends binding with a NullPointerException naming
 * its resource id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class DialogFolderUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root returned by getRoot(); bind takes it from the root itself, not
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etFolderUnlock;

  @NonNull
  public final TextView etFolderUnlockNotice;

  @NonNull
  public final TextView etFolderUnlockTitle;

  @NonNull
  public final ImageView ivClearPsdFolderUnlock;

  @NonNull
  public final ImageView ivShowPsdFolderUnlock;

  @NonNull
  public final TextView tvCancelFolderUnlock;

  @NonNull
  public final TextView tvConfirmFolderUnlock;

  @NonNull
  public final TextView tvWrongPsdFolderUnlock;

  @NonNull
  public final View vFolderUnlockHLine;

  @NonNull
  public final View vFolderUnlockVLine;

  private DialogFolderUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull EditText etFolderUnlock,
      @NonNull TextView etFolderUnlockNotice, @NonNull TextView etFolderUnlockTitle,
      @NonNull ImageView ivClearPsdFolderUnlock, @NonNull ImageView ivShowPsdFolderUnlock,
      @NonNull TextView tvCancelFolderUnlock, @NonNull TextView tvConfirmFolderUnlock,
      @NonNull TextView tvWrongPsdFolderUnlock, @NonNull View vFolderUnlockHLine,
      @NonNull View vFolderUnlockVLine) {
    this.rootView = rootView;
    this.container = container;
    this.etFolderUnlock = etFolderUnlock;
    this.etFolderUnlockNotice = etFolderUnlockNotice;
    this.etFolderUnlockTitle = etFolderUnlockTitle;
    this.ivClearPsdFolderUnlock = ivClearPsdFolderUnlock;
    this.ivShowPsdFolderUnlock = ivShowPsdFolderUnlock;
    this.tvCancelFolderUnlock = tvCancelFolderUnlock;
    this.tvConfirmFolderUnlock = tvConfirmFolderUnlock;
    this.tvWrongPsdFolderUnlock = tvWrongPsdFolderUnlock;
    this.vFolderUnlockHLine = vFolderUnlockHLine;
    this.vFolderUnlockVLine = vFolderUnlockVLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFolderUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFolderUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent supplies layout params without adding the view.
    // The add is done below only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_folder_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFolderUnlockBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast runs before id is first set, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than reaching the missing-view report.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.et_folder_unlock;
      // findChildViewById searches the root's descendants. Assigning the result to a typed local
      // casts it, so an id found on a view of another class throws ClassCastException instead of
      // breaking out.
      EditText etFolderUnlock = ViewBindings.findChildViewById(rootView, id);
      if (etFolderUnlock == null) {
        break missingId;
      }

      id = R.id.et_folder_unlock_notice;
      TextView etFolderUnlockNotice = ViewBindings.findChildViewById(rootView, id);
      if (etFolderUnlockNotice == null) {
        break missingId;
      }

      id = R.id.et_folder_unlock_title;
      TextView etFolderUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (etFolderUnlockTitle == null) {
        break missingId;
      }

      id = R.id.iv_clear_psd_folder_unlock;
      ImageView ivClearPsdFolderUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPsdFolderUnlock == null) {
        break missingId;
      }

      id = R.id.iv_show_psd_folder_unlock;
      ImageView ivShowPsdFolderUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPsdFolderUnlock == null) {
        break missingId;
      }

      id = R.id.tv_cancel_folder_unlock;
      TextView tvCancelFolderUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelFolderUnlock == null) {
        break missingId;
      }

      id = R.id.tv_confirm_folder_unlock;
      TextView tvConfirmFolderUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmFolderUnlock == null) {
        break missingId;
      }

      id = R.id.tv_wrong_psd_folder_unlock;
      TextView tvWrongPsdFolderUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongPsdFolderUnlock == null) {
        break missingId;
      }

      id = R.id.v_folder_unlock_h_line;
      // Declared as a plain View, so any view class with this id satisfies the lookup; the same
      // holds for the next one.
      View vFolderUnlockHLine = ViewBindings.findChildViewById(rootView, id);
      if (vFolderUnlockHLine == null) {
        break missingId;
      }

      id = R.id.v_folder_unlock_v_line;
      View vFolderUnlockVLine = ViewBindings.findChildViewById(rootView, id);
      if (vFolderUnlockVLine == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as container, which keeps both fields pointing at
      // one view.
      return new DialogFolderUnlockBinding((ConstraintLayout) rootView, container, etFolderUnlock,
          etFolderUnlockNotice, etFolderUnlockTitle, ivClearPsdFolderUnlock, ivShowPsdFolderUnlock,
          tvCancelFolderUnlock, tvConfirmFolderUnlock, tvWrongPsdFolderUnlock, vFolderUnlockHLine,
          vFolderUnlockVLine);
    }
    // id still names the lookup that failed; when several are missing, the earliest in the order
    // above is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the three TextViews of contact__dialog_more under a LinearLayout root: moreMenuDelete,
 * moreMenuEdit and sheetCancel. inflate builds the tree and calls bind. bind looks the three views
 * up in that order and returns an immutable holder, or throws naming the first missing id. No
 * click handling is set up here; callers attach listeners to the fields.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.R;

public final class ContactDialogMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three entries are plain TextViews, so the caller sets their text, styling and listeners
   * through the standard TextView API.
   */
  @NonNull
  public final TextView moreMenuDelete;

  @NonNull
  public final TextView moreMenuEdit;

  @NonNull
  public final TextView sheetCancel;

  private ContactDialogMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView moreMenuDelete, @NonNull TextView moreMenuEdit,
      @NonNull TextView sheetCancel) {
    this.rootView = rootView;
    this.moreMenuDelete = moreMenuDelete;
    this.moreMenuEdit = moreMenuEdit;
    this.sheetCancel = sheetCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate never attaches during inflation, so a non-null parent only supplies layout params.
   * With attachToParent true, addView runs on the parent, which must then be non-null.
   */
  @NonNull
  public static ContactDialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact__dialog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDialogMoreBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, which is why a break can report exactly which
    // view was absent.
    int id;
    missingId: {
      // The lookup order is delete, edit, cancel. A layout missing both edit and cancel is
      // reported as missing more_menu_edit.
      id = R.id.more_menu_delete;
      TextView moreMenuDelete = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuDelete == null) {
        break missingId;
      }

      id = R.id.more_menu_edit;
      TextView moreMenuEdit = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuEdit == null) {
        break missingId;
      }

      id = R.id.sheet_cancel;
      TextView sheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException.
      return new ContactDialogMoreBinding((LinearLayout) rootView, moreMenuDelete, moreMenuEdit,
          sheetCancel);
    }
    // getResourceName turns the int id into a readable name such as package:id/sheet_cancel for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a LinearLayout root with three TextViews found under the ids more_menu_delete,
 * more_menu_edit and sheet_cancel. inflate passes the inflated root to bind, which finds the three
 * views by id in that order and returns the binding, or throws naming the first one that is
 * absent.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.business.R;

/**
 * 群组更多页面布局
 */
public final class CbGroupDialogMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreMenuDelete;

  @NonNull
  public final TextView moreMenuEdit;

  @NonNull
  public final TextView sheetCancel;

  private CbGroupDialogMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView moreMenuDelete, @NonNull TextView moreMenuEdit,
      @NonNull TextView sheetCancel) {
    this.rootView = rootView;
    this.moreMenuDelete = moreMenuDelete;
    this.moreMenuEdit = moreMenuEdit;
    this.sheetCancel = sheetCancel;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbGroupDialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbGroupDialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps bind working on the layout root; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.cb__group_dialog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbGroupDialogMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing.
    // With delete and edit present but sheet_cancel absent, the message names sheet_cancel.
    missingId: {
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

      // The cast only holds if rootView is a LinearLayout; any other root type throws
      // ClassCastException.
      return new CbGroupDialogMoreBinding((LinearLayout) rootView, moreMenuDelete, moreMenuEdit,
          sheetCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

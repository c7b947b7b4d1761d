/*
 * Binds the cloud-attachment sheet's views. bind finds the cancel text, header icon, action
 * RecyclerView, name text and a container view under the root, in that order, and builds the
 * binding only when all five exist. The root and sheetContainer are both typed as plain View, so
 * callers get no layout-specific API on either.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

/**
 * Binding for the mail cloud-attachment action sheet: header name and icon, action list, cancel button and the sheet container.
 */
public final class ClouddocCloudAttachmentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView detailInfoIcon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView name;

  @NonNull
  public final View sheetContainer;

  private ClouddocCloudAttachmentBottomSheetBinding(@NonNull View rootView, @NonNull TextView btnCancel, @NonNull ImageView detailInfoIcon, @NonNull RecyclerView list, @NonNull TextView name, @NonNull View sheetContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.detailInfoIcon = detailInfoIcon;
    this.list = list;
    this.name = name;
    this.sheetContainer = sheetContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocCloudAttachmentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup is what lets the code after this block name the missing view.
    // The first absent view breaks out, so a layout lacking both list and name reports list.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.detailInfoIcon;
      ImageView detailInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoIcon == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sheetContainer;
      View sheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetContainer == null) {
        break missingId;
      }

      return new ClouddocCloudAttachmentBottomSheetBinding(rootView, btnCancel, detailInfoIcon, list, name, sheetContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws instead of producing a partial binding, because every field here is
    // declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

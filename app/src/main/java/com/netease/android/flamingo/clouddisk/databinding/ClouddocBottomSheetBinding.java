/*
 * Binds an already inflated bottom-sheet view. bind looks up the cancel text, header icon and name
 * text under the given root and returns them together with the root, or throws if any one is
 * absent. The root is kept as a plain View, so bind casts nothing.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

/**
 * Binding for the shared cloud-file bottom sheet: cancel button and the header's file name and icon.
 */
public final class ClouddocBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView detailInfoIcon;

  @NonNull
  public final TextView name;

  private ClouddocBottomSheetBinding(@NonNull View rootView, @NonNull TextView btnCancel, @NonNull ImageView detailInfoIcon, @NonNull TextView name) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.detailInfoIcon = detailInfoIcon;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out of this block leaves id naming the view
    // that was not found. When several are missing, the first in this order is reported.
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ClouddocBottomSheetBinding(rootView, btnCancel, detailInfoIcon, name);
    }
    // For example, a missing icon leaves id at R.id.detailInfoIcon, and getResourceName turns it
    // into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the clouddoc_more_option_bottom_sheet layout, exposing a cancel button, creator, icon,
 * option list, permission, title and a top line. Unlike the other bindings in this package, it has
 * no detached inflate. inflate adds the layout's views straight into the required parent and then
 * binds that parent, so the parent acts as the root. bind requires all seven children and
 * otherwise throws, naming the first missing ID.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView;

public final class ClouddocMoreOptionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final EllipsizeTextView creator;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView permission;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  private ClouddocMoreOptionBottomSheetBinding(@NonNull View rootView,
      @NonNull TextView btnCancel, @NonNull EllipsizeTextView creator, @NonNull ImageView icon,
      @NonNull RecyclerView list, @NonNull TextView permission, @NonNull TextView title,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.creator = creator;
    this.icon = icon;
    this.list = list;
    this.permission = permission;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocMoreOptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time despite the annotation, because the inflated views must go somewhere. A
    // null parent throws a NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is not
    // needed, since bind searches from parent.
    inflater.inflate(R.layout.clouddoc_more_option_bottom_sheet, parent);
    return bind(parent);
  }

  @NonNull
  public static ClouddocMoreOptionBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order btnCancel, creator, icon, list, permission, title, topLine; the
      // first null among them decides the ID in the error.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.creator;
      EllipsizeTextView creator = ViewBindings.findChildViewById(rootView, id);
      if (creator == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.permission;
      TextView permission = ViewBindings.findChildViewById(rootView, id);
      if (permission == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // No cast is needed, because the root field is a plain View. So bind accepts any container
      // holding all seven children, including one that also holds other views.
      return new ClouddocMoreOptionBottomSheetBinding(rootView, btnCancel, creator, icon, list,
          permission, title, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

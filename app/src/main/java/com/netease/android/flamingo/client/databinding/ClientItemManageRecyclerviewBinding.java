/*
 * Binds the client__item_manage_recyclerview layout, under a ConstraintLayout root, to five typed
 * children, one of which is a RecyclerView inside the item. inflate builds the tree and passes its
 * root to bind. bind checks checkBox, delete, edit, manage_contact_list and name in turn and
 * returns an instance only when every one is found; otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;

public final class ClientItemManageRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView edit;

  /**
   * Only the view reference is held here; no adapter or layout manager is set on this list.
   */
  @NonNull
  public final RecyclerView manageContactList;

  @NonNull
  public final TextView name;

  /**
   * delete and edit share the ImageView type, so argument order in bind has to match this
   * signature.
   */
  private ClientItemManageRecyclerviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ImageView delete, @NonNull ImageView edit,
      @NonNull RecyclerView manageContactList, @NonNull TextView name) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.delete = delete;
    this.edit = edit;
    this.manageContactList = manageContactList;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientItemManageRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemManageRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this item root, which bind needs.
    View root = inflater.inflate(R.layout.client__item_manage_recyclerview, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientItemManageRecyclerviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.manage_contact_list;
      // A view of another class under manage_contact_list throws ClassCastException at this
      // assignment, not the missing-view error.
      RecyclerView manageContactList = ViewBindings.findChildViewById(rootView, id);
      if (manageContactList == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException unless the given root is a ConstraintLayout.
      return new ClientItemManageRecyclerviewBinding((ConstraintLayout) rootView, checkBox, delete,
          edit, manageContactList, name);
    }
    // Example: with checkBox, delete and edit present but manage_contact_list absent, id is
    // R.id.manage_contact_list, and the message ends with its resource name; name is never checked
    // on that run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the client__item_name_edit_detail layout, a LinearLayout root, to its two required
 * children: a ClientDetailEditText under client_name and a TextView under title. inflate produces
 * the tree and hands its root to bind. bind returns an instance only if both ids resolve, and
 * otherwise throws a NullPointerException naming the first missing one.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;
import com.netease.android.flamingo.client.ui.view.ClientDetailEditText;

public final class ClientItemNameEditDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClientDetailEditText clientName;

  @NonNull
  public final TextView title;

  private ClientItemNameEditDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ClientDetailEditText clientName, @NonNull TextView title) {
    this.rootView = rootView;
    this.clientName = clientName;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientItemNameEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing to attach to here, so the root's layout_* attributes get no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemNameEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns this item root; parent only supplies the layout
    // params type.
    View root = inflater.inflate(R.layout.client__item_name_edit_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientItemNameEditDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.client_name;
      // A view under client_name that is not a ClientDetailEditText throws ClassCastException at
      // this assignment.
      ClientDetailEditText clientName = ViewBindings.findChildViewById(rootView, id);
      if (clientName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ClientItemNameEditDetailBinding((LinearLayout) rootView, clientName, title);
    }
    // Example: if client_name exists but title does not, id holds R.id.title here, and the message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

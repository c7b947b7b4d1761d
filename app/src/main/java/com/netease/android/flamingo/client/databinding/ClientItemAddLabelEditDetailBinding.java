/*
 * Wraps an item layout with a LinearLayout root holding two TextViews with ids add_contact and
 * title. inflate creates the view tree and defers to bind, which resolves both views in that
 * order, so a layout missing both reports only add_contact.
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

public final class ClientItemAddLabelEditDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addContact;

  @NonNull
  public final TextView title;

  private ClientItemAddLabelEditDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addContact, @NonNull TextView title) {
    this.rootView = rootView;
    this.addContact = addContact;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientItemAddLabelEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment. In that case
    // LayoutInflater drops the root element's own layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemAddLabelEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.client__item_add_label_edit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientItemAddLabelEditDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.add_contact;
      TextView addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      // Lookups are scoped to rootView, so an add_contact or title view in another layout, such as
      // the one bound by ClientItemAddContactEditDetailBinding, never satisfies this binding.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after both lookups returned views. The root cast throws ClassCastException
      // unless the layout root is a LinearLayout.
      return new ClientItemAddLabelEditDetailBinding((LinearLayout) rootView, addContact, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

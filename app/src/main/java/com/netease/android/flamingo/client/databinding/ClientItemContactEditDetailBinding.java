/*
 * Wraps the contact edit item layout: a LinearLayout root holding two ClientDetailEditText fields
 * with ids contact_email and contact_name, an ImageView delete_contact_btn, a View divider and a
 * TextView title. inflate builds the tree and calls bind. bind checks the five ids in that order
 * and either returns an instance with every field set or throws NullPointerException carrying the
 * resource name of the first absent id.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;
import com.netease.android.flamingo.client.ui.view.ClientDetailEditText;

public final class ClientItemContactEditDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClientDetailEditText contactEmail;

  @NonNull
  public final ClientDetailEditText contactName;

  @NonNull
  public final ImageView deleteContactBtn;

  /**
   * Typed as plain View, so a view of any class with id divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  private ClientItemContactEditDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ClientDetailEditText contactEmail, @NonNull ClientDetailEditText contactName,
      @NonNull ImageView deleteContactBtn, @NonNull View divider, @NonNull TextView title) {
    this.rootView = rootView;
    this.contactEmail = contactEmail;
    this.contactName = contactName;
    this.deleteContactBtn = deleteContactBtn;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientItemContactEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the root element are not applied and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemContactEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the method can return the item root; addView then attaches it
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.client__item_contact_edit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientItemContactEditDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.contact_email;
      ClientDetailEditText contactEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactEmail == null) {
        break missingId;
      }

      id = R.id.contact_name;
      ClientDetailEditText contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.delete_contact_btn;
      ImageView deleteContactBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteContactBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Fields are passed in lookup order, and the cast requires a LinearLayout root.
      return new ClientItemContactEditDetailBinding((LinearLayout) rootView, contactEmail,
          contactName, deleteContactBtn, divider, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cb__title_bar_menu layout: a LinearLayout root holding three RelativeLayout entries
 * for adding starred contacts, creating a contact, and creating a contact group. inflate builds
 * the tree and passes it to bind, which finds each entry by id in a fixed order. Because the
 * constructor runs only after all three are found, a returned binding never has an empty field.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.business.R;

public final class CbTitleBarMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addStarContacts;

  @NonNull
  public final RelativeLayout createContact;

  @NonNull
  public final RelativeLayout createContactGroup;

  private CbTitleBarMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addStarContacts, @NonNull RelativeLayout createContact,
      @NonNull RelativeLayout createContactGroup) {
    this.rootView = rootView;
    this.addStarContacts = addStarContacts;
    this.createContact = createContact;
    this.createContactGroup = createContactGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbTitleBarMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller gets a detached root whose layout_* attributes were
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbTitleBarMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cb__title_bar_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbTitleBarMenuBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // If create_contact is absent, add_star_contacts is found, id holds R.id.create_contact at
      // the break, and create_contact_group is never looked up.
      id = R.id.add_star_contacts;
      RelativeLayout addStarContacts = ViewBindings.findChildViewById(rootView, id);
      if (addStarContacts == null) {
        break missingId;
      }

      id = R.id.create_contact;
      RelativeLayout createContact = ViewBindings.findChildViewById(rootView, id);
      if (createContact == null) {
        break missingId;
      }

      id = R.id.create_contact_group;
      RelativeLayout createContactGroup = ViewBindings.findChildViewById(rootView, id);
      if (createContactGroup == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; a root of any other type throws
      // ClassCastException.
      return new CbTitleBarMenuBinding((LinearLayout) rootView, addStarContacts, createContact,
          createContactGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

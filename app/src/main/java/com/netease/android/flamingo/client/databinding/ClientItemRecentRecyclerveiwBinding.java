/*
 * Holds typed references to the nine child views of one inflated row layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and hands its root to bind. bind resolves each child by id in a fixed order and fails
 * fast with the name of the first absent id. Every reference is final and set once in the private
 * constructor, so a binding always reflects the tree it was bound to.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;

public final class ClientItemRecentRecyclerveiwBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, which returns it
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout centerContainer;

  @NonNull
  public final TextView collapseContactButton;

  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvCorpName;

  @NonNull
  public final TextView tvMails;

  @NonNull
  public final TextView tvMailsCount;

  @NonNull
  public final TextView tvMailsDate;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private ClientItemRecentRecyclerveiwBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout centerContainer, @NonNull TextView collapseContactButton,
      @NonNull LinearLayout contactContainer, @NonNull RecyclerView contactList,
      @NonNull TextView tvContact, @NonNull TextView tvCorpName, @NonNull TextView tvMails,
      @NonNull TextView tvMailsCount, @NonNull TextView tvMailsDate) {
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.collapseContactButton = collapseContactButton;
    this.contactContainer = contactContainer;
    this.contactList = contactList;
    this.tvContact = tvContact;
    this.tvCorpName = tvCorpName;
    this.tvMails = tvMails;
    this.tvMailsCount = tvMailsCount;
    this.tvMailsDate = tvMailsDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it somewhere.
   */
  @NonNull
  public static ClientItemRecentRecyclerveiwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemRecentRecyclerveiwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent's type, while the actual attach happens in the next step.
    View root = inflater.inflate(R.layout.client__item_recent_recyclerveiw, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this row layout. Each child is searched only among rootView's descendants,
   * and the final cast throws ClassCastException if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static ClientItemRecentRecyclerveiwBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming exactly that
    // view. The return at the end of the block is reached only when all nine lookups succeed.
    missingId: {
      id = R.id.center_container;
      LinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.collapse_contact_button;
      TextView collapseContactButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseContactButton == null) {
        break missingId;
      }

      id = R.id.contact_container;
      LinearLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_list;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_corp_name;
      TextView tvCorpName = ViewBindings.findChildViewById(rootView, id);
      if (tvCorpName == null) {
        break missingId;
      }

      id = R.id.tv_mails;
      TextView tvMails = ViewBindings.findChildViewById(rootView, id);
      if (tvMails == null) {
        break missingId;
      }

      id = R.id.tv_mails_count;
      TextView tvMailsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMailsCount == null) {
        break missingId;
      }

      id = R.id.tv_mails_date;
      TextView tvMailsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMailsDate == null) {
        break missingId;
      }

      return new ClientItemRecentRecyclerveiwBinding((ConstraintLayout) rootView, centerContainer,
          collapseContactButton, contactContainer, contactList, tvContact, tvCorpName, tvMails,
          tvMailsCount, tvMailsDate);
    }
    // Example: if center_container is found but collapse_contact_button is not, id still holds
    // R.id.collapse_contact_button, and getResourceName turns it into a package:type/entry string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

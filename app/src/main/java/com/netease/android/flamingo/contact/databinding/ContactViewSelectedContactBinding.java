/*
 * Binds the contact_view_selected_contact layout to a holder with typed fields for the close
 * image, the RecyclerView list and the title text. Both inflate overloads create the view tree and
 * end in bind. bind locates the three children by id in a fixed order and wraps them with the
 * FrameLayout root. The first missing child stops the lookup with an exception that names it.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.R;

/**
 * The bottom sheet listing the selected contacts: a close button above the list.
 */
public final class ContactViewSelectedContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView selectedContactViewTitle;

  private ContactViewSelectedContactBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull RecyclerView rvList,
      @NonNull TextView selectedContactViewTitle) {
    this.rootView = rootView;
    this.close = close;
    this.rvList = rvList;
    this.selectedContactViewTitle = selectedContactViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactViewSelectedContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactViewSelectedContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the layout's own root comes
    // back for bind. Attaching happens in the addView below, and a true flag with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.contact_view_selected_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactViewSelectedContactBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup so that a break reports the view that was actually
    // missing. For example, with close and rvList present but the title absent, the message names
    // selectedContactViewTitle.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.selectedContactViewTitle;
      TextView selectedContactViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedContactViewTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; another root type throws
      // ClassCastException.
      return new ContactViewSelectedContactBinding((FrameLayout) rootView, close, rvList,
          selectedContactViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the contact__fragment_personal_contact layout, a FrameLayout root holding a
 * NonAnimRecycleView list and a LetterIndexView. bind resolves the list first and the index view
 * second, and throws a NullPointerException naming the first missing id. A returned binding
 * therefore always holds both views. The inflate overloads inflate the layout without attaching
 * and delegate to bind.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.NonAnimRecycleView;
import com.netease.android.flamingo.common.ui.views.LetterIndexView;
import com.netease.android.flamingo.contact.R;

public final class ContactFragmentPersonalContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NonAnimRecycleView contactListView;

  /**
   * Found by the id letterIndexView alongside the list; bind creates no link between the two
   * views.
   */
  @NonNull
  public final LetterIndexView letterIndexView;

  private ContactFragmentPersonalContactBinding(@NonNull FrameLayout rootView,
      @NonNull NonAnimRecycleView contactListView, @NonNull LetterIndexView letterIndexView) {
    this.rootView = rootView;
    this.contactListView = contactListView;
    this.letterIndexView = letterIndexView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFragmentPersonalContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFragmentPersonalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so bind sees the FrameLayout root rather than the parent.
    View root = inflater.inflate(R.layout.contact__fragment_personal_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFragmentPersonalContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Checked before letterIndexView, so if both are missing the message names contactListView
      // only.
      id = R.id.contactListView;
      NonAnimRecycleView contactListView = ViewBindings.findChildViewById(rootView, id);
      if (contactListView == null) {
        break missingId;
      }

      id = R.id.letterIndexView;
      LetterIndexView letterIndexView = ViewBindings.findChildViewById(rootView, id);
      if (letterIndexView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ContactFragmentPersonalContactBinding((FrameLayout) rootView, contactListView,
          letterIndexView);
    }
    // id is the id of the failed lookup, and getResourceName turns it into a name ending in
    // id/letterIndexView when only the index view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

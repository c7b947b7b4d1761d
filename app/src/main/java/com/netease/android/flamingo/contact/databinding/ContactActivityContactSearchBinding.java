/*
 * Holds the views of the contact search layout, contact__activity_contact_search. Both inflate
 * methods build the view tree and pass its root to bind. bind finds the two required children,
 * fContainer and searchBar, and keeps them with the root in an immutable holder. Callers then
 * reach these views through the public final fields and getRoot, with no further lookups.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.contact.R;

public final class ContactActivityContactSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fContainer;

  @NonNull
  public final SiriusSearchBar searchBar;

  private ContactActivityContactSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fContainer, @NonNull SiriusSearchBar searchBar) {
    this.rootView = rootView;
    this.fContainer = fContainer;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a non-null parent only supplies layout params, and then
   * adds the root itself when asked. A true attachToParent therefore needs a non-null parent,
   * because addView is called on it.
   */
  @NonNull
  public static ContactActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact__activity_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactActivityContactSearchBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup returns null and the block is left, id still
    // names the view that was missing.
    int id;
    missingId: {
      id = R.id.fContainer;
      FrameLayout fContainer = ViewBindings.findChildViewById(rootView, id);
      if (fContainer == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ContactActivityContactSearchBinding((ConstraintLayout) rootView, fContainer,
          searchBar);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

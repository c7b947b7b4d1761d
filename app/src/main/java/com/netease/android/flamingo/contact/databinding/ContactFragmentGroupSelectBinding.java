/*
 * Binds the contact__fragment_group_select layout, whose single view is a NonAnimRecycleView
 * acting as the root. bind does no lookup by id: it checks rootView for null, casts it, and stores
 * it as both the root and the list. The inflate overloads inflate the layout and delegate to bind.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.core.views.NonAnimRecycleView;
import com.netease.android.flamingo.contact.R;

public final class ContactFragmentGroupSelectBinding implements ViewBinding {
  @NonNull
  private final NonAnimRecycleView rootView;

  /**
   * The same reference as rootView, exposed publicly for callers that work with the list.
   */
  @NonNull
  public final NonAnimRecycleView contactListView;

  private ContactFragmentGroupSelectBinding(@NonNull NonAnimRecycleView rootView,
      @NonNull NonAnimRecycleView contactListView) {
    this.rootView = rootView;
    this.contactListView = contactListView;
  }

  @Override
  @NonNull
  public NonAnimRecycleView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFragmentGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFragmentGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached so bind gets the list view itself rather than the parent.
    View root = inflater.inflate(R.layout.contact__fragment_group_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFragmentGroupSelectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a NonAnimRecycleView.
    NonAnimRecycleView contactListView = (NonAnimRecycleView) rootView;

    return new ContactFragmentGroupSelectBinding((NonAnimRecycleView) rootView, contactListView);
  }
}

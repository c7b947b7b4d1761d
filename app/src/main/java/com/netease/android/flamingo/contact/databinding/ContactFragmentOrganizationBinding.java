/*
 * Binds the contact__fragment_organization layout, whose root is a NonAnimRecycleView and is also
 * the only list. bind checks for null, casts the root, and passes that one reference as both
 * constructor arguments. The inflate overloads inflate the layout and delegate to bind.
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

public final class ContactFragmentOrganizationBinding implements ViewBinding {
  @NonNull
  private final NonAnimRecycleView rootView;

  /**
   * Holds the root view itself, so this field and getRoot return the same object.
   */
  @NonNull
  public final NonAnimRecycleView contactListView;

  private ContactFragmentOrganizationBinding(@NonNull NonAnimRecycleView rootView,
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
  public static ContactFragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the list itself, which bind casts. Any attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.contact__fragment_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFragmentOrganizationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a NonAnimRecycleView.
    NonAnimRecycleView contactListView = (NonAnimRecycleView) rootView;

    return new ContactFragmentOrganizationBinding((NonAnimRecycleView) rootView, contactListView);
  }
}

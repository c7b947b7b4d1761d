/*
 * Binds the organization layout, whose root is a RecyclerView with no other bound children. bind
 * needs no id lookups: it checks the view for null and exposes the same RecyclerView both through
 * getRoot and as contactListView.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.contact.business.R;

public final class CbFragmentOrganizationBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView contactListView;

  private CbFragmentOrganizationBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView contactListView) {
    this.rootView = rootView;
    this.contactListView = contactListView;
  }

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CbFragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbFragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cb__fragment_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbFragmentOrganizationBinding bind(@NonNull View rootView) {
    // Null is rejected here because a null view would otherwise pass the casts below and leave the
    // binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contactListView and rootView reference the same object; a view that is not a RecyclerView
    // throws ClassCastException here.
    RecyclerView contactListView = (RecyclerView) rootView;

    return new CbFragmentOrganizationBinding((RecyclerView) rootView, contactListView);
  }
}

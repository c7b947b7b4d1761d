/*
 * Binds a layout whose root is itself the member RecyclerView, so no child lookup is needed.
 * inflate builds the tree and passes its root to bind, which casts it and stores it both as the
 * root and as rvMember.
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

public final class CbActivityGroupMembersBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, since the layout has no separate wrapper.
   */
  @NonNull
  public final RecyclerView rvMember;

  private CbActivityGroupMembersBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvMember) {
    this.rootView = rootView;
    this.rvMember = rvMember;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CbActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the RecyclerView itself. When attachToParent is true
    // it is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cb__activity_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbActivityGroupMembersBinding bind(@NonNull View rootView) {
    // This check makes a null root fail with the message "rootView" instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView rvMember = (RecyclerView) rootView;

    return new CbActivityGroupMembersBinding((RecyclerView) rootView, rvMember);
  }
}

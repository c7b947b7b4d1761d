/*
 * Binds the tag-management layout, whose root is itself a RecyclerView, so bind needs no child
 * lookups. It checks the root for null, casts it, and stores that one object both as the private
 * root and as tagListView.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;

public final class MailFragmentTagManagementBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView tagListView;

  private MailFragmentTagManagementBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView tagListView) {
    this.rootView = rootView;
    this.tagListView = tagListView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentTagManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentTagManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail__fragment_tag_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This bind reads no ids. A null root throws NullPointerException with the message rootView, and
   * a root that is not a RecyclerView fails at the cast with ClassCastException.
   */
  @NonNull
  public static MailFragmentTagManagementBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView tagListView = (RecyclerView) rootView;

    return new MailFragmentTagManagementBinding((RecyclerView) rootView, tagListView);
  }
}

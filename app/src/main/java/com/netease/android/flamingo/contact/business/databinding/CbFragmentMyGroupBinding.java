/*
 * Binds the my-group layout: a FrameLayout root holding a NonAnimRecycleView for the contact list
 * and a LetterIndexView. Both inflate overloads end in bind, which finds the two views by id and
 * either returns the binding or throws, naming the first missing id.
 */
package com.netease.android.flamingo.contact.business.databinding;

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
import com.netease.android.flamingo.contact.business.R;

public final class CbFragmentMyGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NonAnimRecycleView contactListView;

  @NonNull
  public final LetterIndexView letterIndexView;

  private CbFragmentMyGroupBinding(@NonNull FrameLayout rootView,
      @NonNull NonAnimRecycleView contactListView, @NonNull LetterIndexView letterIndexView) {
    this.rootView = rootView;
    this.contactListView = contactListView;
    this.letterIndexView = letterIndexView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbFragmentMyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbFragmentMyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to it by addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.cb__fragment_my_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbFragmentMyGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // contactListView is looked up first, so if both views are absent the message names
    // contactListView rather than letterIndexView.
    missingId: {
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

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new CbFragmentMyGroupBinding((FrameLayout) rootView, contactListView, letterIndexView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the contact__item_contact_added layout, whose root is a single AvatarView. bind checks the
 * view for null, casts it, and stores the same reference as both the root and avatar. The inflate
 * overloads inflate the layout and pass the result to bind.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.contact.R;

public final class ContactItemContactAddedBinding implements ViewBinding {
  @NonNull
  private final AvatarView rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final AvatarView avatar;

  private ContactItemContactAddedBinding(@NonNull AvatarView rootView,
      @NonNull AvatarView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public AvatarView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemContactAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemContactAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attaching, the inflater returns the AvatarView itself, which is what bind casts.
    View root = inflater.inflate(R.layout.contact__item_contact_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemContactAddedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an AvatarView.
    AvatarView avatar = (AvatarView) rootView;

    return new ContactItemContactAddedBinding((AvatarView) rootView, avatar);
  }
}

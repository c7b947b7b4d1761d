/*
 * Binds the avatar layout, a ConstraintLayout root holding an AvatarView and a head badge view.
 * Inflate loads the layout and bind checks both children by id before building the holder.
 * headBadge is typed as a plain View, so any widget with that id satisfies the binding, while
 * avatarView must be an AvatarView.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.common.R;

public final class CommonFragmentAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  /**
   * Declared as View, so its layout element may be of any view type; only presence under
   * R.id.head_badge is checked.
   */
  @NonNull
  public final View headBadge;

  private CommonFragmentAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarView, @NonNull View headBadge) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.headBadge = headBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentAvatarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.avatar_view;
      // Assigning to AvatarView casts the found view, so a different widget under R.id.avatar_view
      // fails with ClassCastException rather than the missing-view error.
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.head_badge;
      View headBadge = ViewBindings.findChildViewById(rootView, id);
      if (headBadge == null) {
        break missingId;
      }

      return new CommonFragmentAvatarBinding((ConstraintLayout) rootView, avatarView, headBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommonFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached by addView only for a true flag; a true flag with a null
    // parent cannot be used.
    View root = inflater.inflate(R.layout.common__fragment_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

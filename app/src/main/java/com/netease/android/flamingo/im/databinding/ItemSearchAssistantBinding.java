/*
 * Binds the item_search_assistant row, a ConstraintLayout with an arrow image, a rounded avatar
 * image and a name text, using the same child ids as the mail-team row. inflate builds the tree
 * and passes it to bind. bind resolves the three children in order and stops at the first missing
 * one. An exception then names that child, so a returned binding always has every field set.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;

/**
 * @see #inflate
 */
public final class ItemSearchAssistantBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView ivArrowSimpleList;

  @NonNull public final QMUIRadiusImageView ivAvatarSimpleList;

  @NonNull public final TextView tvNameSimpleList;

  private ItemSearchAssistantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowSimpleList, @NonNull QMUIRadiusImageView ivAvatarSimpleList,
      @NonNull TextView tvNameSimpleList) {
    this.rootView = rootView;
    this.ivArrowSimpleList = ivArrowSimpleList;
    this.ivAvatarSimpleList = ivAvatarSimpleList;
    this.tvNameSimpleList = tvNameSimpleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("UnusedDeclaration")
  public static ItemSearchAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only lends layout params; attaching is done by hand right
    // after.
    View view = inflater.inflate(R.layout.item_search_assistant, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemSearchAssistantBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break here skips the return and reaches the throw, with id left at the lookup that
    // failed.
    missingId: {
      id = R.id.iv_arrow_simple_list;
      // Searches only the root's descendants; null means no view with this id exists below the
      // root.
      ImageView ivArrowSimpleList = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSimpleList == null) {
        break missingId;
      }

      id = R.id.iv_avatar_simple_list;
      QMUIRadiusImageView ivAvatarSimpleList = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSimpleList == null) {
        break missingId;
      }

      // Example: if the arrow is found but the avatar is missing, the lookup stops at the avatar,
      // so this line is never reached and the message names iv_avatar_simple_list.
      id = R.id.tv_name_simple_list;
      TextView tvNameSimpleList = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSimpleList == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; it runs only after all three lookups succeed.
      return new ItemSearchAssistantBinding((ConstraintLayout) rootView, ivArrowSimpleList,
          ivAvatarSimpleList, tvNameSimpleList);
    }
    // Resolves the failing numeric id to its full resource name, so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

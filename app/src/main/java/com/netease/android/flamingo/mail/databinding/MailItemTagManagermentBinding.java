/*
 * Ties the tag-management row layout to a holder with three image views (delete, edit and icon)
 * and the tag name text. The two inflate overloads differ only in whether a parent is supplied and
 * attached, and both delegate to bind. bind can also be called directly on a view inflated
 * elsewhere. It needs all four children and a ConstraintLayout root.
 */
package com.netease.android.flamingo.mail.databinding;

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

import com.netease.android.flamingo.mail.R;

public final class MailItemTagManagermentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteTag;

  @NonNull
  public final ImageView editTag;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView tagName;

  /**
   * The fields are final and set once here, so a holder stays tied to the one view tree it was
   * bound to.
   */
  private MailItemTagManagermentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteTag, @NonNull ImageView editTag, @NonNull ImageView tagIcon,
      @NonNull TextView tagName) {
    this.rootView = rootView;
    this.deleteTag = deleteTag;
    this.editTag = editTag;
    this.tagIcon = tagIcon;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemTagManagermentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemTagManagermentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, inflation still succeeds, but addView then
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.mail__item_tag_managerment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemTagManagermentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Lookups run in the order deleteTag, editTag, tagIcon, tagName. id always holds the one being
    // tried, and that is the value the code after the block reports.
    missingId: {
      id = R.id.deleteTag;
      ImageView deleteTag = ViewBindings.findChildViewById(rootView, id);
      if (deleteTag == null) {
        break missingId;
      }

      id = R.id.editTag;
      ImageView editTag = ViewBindings.findChildViewById(rootView, id);
      if (editTag == null) {
        break missingId;
      }

      id = R.id.tagIcon;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.tagName;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      return new MailItemTagManagermentBinding((ConstraintLayout) rootView, deleteTag, editTag,
          tagIcon, tagName);
    }
    // This is reached only through a break, so id is the first missing child, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the tag selection row layout: an edit image, a tag icon and the tag name under a
 * ConstraintLayout root. inflate builds the view tree, attaches it when asked, and hands it to
 * bind. bind fetches the three children in order and throws on the first one that is absent.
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

public final class MailItemTagSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editTag;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView tagName;

  /**
   * Receives only children that bind has already checked; nothing here validates them again.
   */
  private MailItemTagSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editTag, @NonNull ImageView tagIcon, @NonNull TextView tagName) {
    this.rootView = rootView;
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
  public static MailItemTagSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemTagSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. When attachToParent is true it is added with the parent's
    // plain addView, so parent must not be null.
    View root = inflater.inflate(R.layout.mail__item_tag_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemTagSelectBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // If editTag and tagIcon exist but tagName does not, the flow breaks out of the block with id
    // set to tagName.
    missingId: {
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

      // The ConstraintLayout cast happens last, so a missing child is reported before a wrong root
      // type would be.
      return new MailItemTagSelectBinding((ConstraintLayout) rootView, editTag, tagIcon, tagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

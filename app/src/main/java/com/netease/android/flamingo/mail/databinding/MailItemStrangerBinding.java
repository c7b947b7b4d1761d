/*
 * Binds the stranger list item layout, whose root is a ConstraintLayout holding an avatar, a
 * CheckImageView check box and two text views. inflate loads the tree detached, adds it to the
 * given parent if asked, then calls bind. bind resolves avatar, check_box, email and name in that
 * order and builds the holder only if all four exist; otherwise it throws, naming the first absent
 * id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.common.ui.views.CheckImageView;
import com.netease.android.flamingo.mail.R;

public final class MailItemStrangerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final CheckImageView checkBox;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView name;

  /**
   * Only bind calls this, and only after every lookup returned non-null.
   */
  private MailItemStrangerBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull CheckImageView checkBox, @NonNull TextView email, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkBox = checkBox;
    this.email = email;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemStrangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemStrangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here but the root is not attached, so the root gets layout params suited
    // to that parent while the addView call below does the attaching.
    View root = inflater.inflate(R.layout.mail__item_stranger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemStrangerBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all children were found, so a root
      // of another type shows up as a ClassCastException at this point.
      return new MailItemStrangerBinding((ConstraintLayout) rootView, avatar, checkBox, email,
          name);
    }
    // For example, a layout without check_box stops at the second lookup, and the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

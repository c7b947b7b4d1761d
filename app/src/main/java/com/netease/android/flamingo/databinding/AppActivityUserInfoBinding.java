/*
 * Binds the user-info layout, rooted at a LinearLayout, to eleven typed child fields covering
 * avatar, name and email rows, an alias-mail row, labels and a department container. The inflate
 * overloads create the tree without attaching it, add it to a parent only when asked, and pass the
 * root to bind. bind looks up each child by ID in alphabetical field order and stops at the first
 * absent one, throwing a NullPointerException with that ID's resource name. Otherwise it builds
 * the binding around the same view objects it found.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.R;

public final class AppActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aliasEmail;

  @NonNull
  public final RelativeLayout aliasMailLayout;

  @NonNull
  public final ImageView arrow;

  /**
   * An AvatarView from the core views package, not a platform ImageView, so its API comes from
   * that class.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final LinearLayout departmentContainer;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView labelMail;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView name;

  /**
   * Private, so instances only come from bind once all eleven children are known to be present.
   */
  private AppActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView aliasEmail,
      @NonNull RelativeLayout aliasMailLayout, @NonNull ImageView arrow, @NonNull AvatarView avatar,
      @NonNull RelativeLayout avatarLayout, @NonNull LinearLayout departmentContainer,
      @NonNull TextView email, @NonNull TextView label, @NonNull TextView labelMail,
      @NonNull TextView labelName, @NonNull TextView name) {
    this.rootView = rootView;
    this.aliasEmail = aliasEmail;
    this.aliasMailLayout = aliasMailLayout;
    this.arrow = arrow;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.departmentContainer = departmentContainer;
    this.email = email;
    this.label = label;
    this.labelMail = labelMail;
    this.labelName = labelName;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without generated LayoutParams and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent, so bind searches the right tree.
    View root = inflater.inflate(R.layout.app__activity_user_info, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityUserInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Labeled block: for example, if arrow is missing, id is R.id.arrow when the break runs, so
    // the message names arrow even though alias_email and alias_mail_layout were found.
    missingId: {
      id = R.id.alias_email;
      TextView aliasEmail = ViewBindings.findChildViewById(rootView, id);
      if (aliasEmail == null) {
        break missingId;
      }

      id = R.id.alias_mail_layout;
      RelativeLayout aliasMailLayout = ViewBindings.findChildViewById(rootView, id);
      if (aliasMailLayout == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.department_container;
      LinearLayout departmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (departmentContainer == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_mail;
      TextView labelMail = ViewBindings.findChildViewById(rootView, id);
      if (labelMail == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new AppActivityUserInfoBinding((LinearLayout) rootView, aliasEmail, aliasMailLayout,
          arrow, avatar, avatarLayout, departmentContainer, email, label, labelMail, labelName,
          name);
    }
    // Only reached through a break. It turns the int ID left in id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

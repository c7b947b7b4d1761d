/*
 * Binds the login mail item layout, a ConstraintLayout holding an AvatarView and an
 * EllipsizeTextView for the address. The inflate overloads create the tree and pass it to bind.
 * bind looks up avatar, then email_tv, and builds the holder only when both are found; otherwise
 * it throws and names the absent id.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView;

public final class AppDialogItemLoginMailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final EllipsizeTextView emailTv;

  private AppDialogItemLoginMailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull EllipsizeTextView emailTv) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.emailTv = emailTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDialogItemLoginMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDialogItemLoginMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app__dialog_item_login_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDialogItemLoginMailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup is assigned straight to its declared type. A view that has a matching id but a
    // different class therefore fails with ClassCastException, not with the missing-view error.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.email_tv;
      EllipsizeTextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      // This cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // throws ClassCastException here, after both children were found.
      return new AppDialogItemLoginMailBinding((ConstraintLayout) rootView, avatar, emailTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

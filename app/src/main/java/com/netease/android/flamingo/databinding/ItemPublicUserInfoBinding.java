/*
 * Binds the views of the item_public_user_info layout: a ConstraintLayout root that holds a name,
 * an email and an account-status text, a head image inside its container, and a relative-account
 * icon. inflate builds the view tree and passes the root to bind, and bind can also be called on a
 * root that was inflated elsewhere. bind finds each child by id once, so later code reads the
 * public fields. If the layout lacks any required view, the failure happens at bind time rather
 * than on first use.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.R;

public final class ItemPublicUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView childAccountStatus;

  @NonNull
  public final TextView childEmail;

  @NonNull
  public final QMUIRadiusImageView childHead;

  @NonNull
  public final RelativeLayout childHeadContainer;

  @NonNull
  public final TextView childName;

  /**
   * Refers to the same object as the root view, because bind casts the root instead of looking it
   * up by id.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView icRelativeAccount;

  private ItemPublicUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView childAccountStatus, @NonNull TextView childEmail,
      @NonNull QMUIRadiusImageView childHead, @NonNull RelativeLayout childHeadContainer,
      @NonNull TextView childName, @NonNull ConstraintLayout content,
      @NonNull ImageView icRelativeAccount) {
    this.rootView = rootView;
    this.childAccountStatus = childAccountStatus;
    this.childEmail = childEmail;
    this.childHead = childHead;
    this.childHeadContainer = childHeadContainer;
    this.childName = childName;
    this.content = content;
    this.icRelativeAccount = icRelativeAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublicUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublicUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so that the root takes its layout params from it, and the view
    // is attached by hand afterwards. parent must therefore be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_public_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublicUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a missing view leaves id holding
    // exactly that view's id when the break exits the block. The lookups stop at the first miss.
    missingId: {
      id = R.id.child_account_status;
      TextView childAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (childAccountStatus == null) {
        break missingId;
      }

      id = R.id.child_email;
      TextView childEmail = ViewBindings.findChildViewById(rootView, id);
      if (childEmail == null) {
        break missingId;
      }

      id = R.id.child_head;
      QMUIRadiusImageView childHead = ViewBindings.findChildViewById(rootView, id);
      if (childHead == null) {
        break missingId;
      }

      id = R.id.child_head_container;
      RelativeLayout childHeadContainer = ViewBindings.findChildViewById(rootView, id);
      if (childHeadContainer == null) {
        break missingId;
      }

      id = R.id.child_name;
      TextView childName = ViewBindings.findChildViewById(rootView, id);
      if (childName == null) {
        break missingId;
      }

      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.ic_relative_account;
      ImageView icRelativeAccount = ViewBindings.findChildViewById(rootView, id);
      if (icRelativeAccount == null) {
        break missingId;
      }

      return new ItemPublicUserInfoBinding((ConstraintLayout) rootView, childAccountStatus,
          childEmail, childHead, childHeadContainer, childName, content, icRelativeAccount);
    }
    // For example, if child_email is absent, id here is R.id.child_email and the exception names
    // that resource, which points straight at the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

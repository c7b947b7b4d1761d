/*
 * Binds a swipeable signature row whose root is a SwipeMenuLayoutAndRight. bind looks up five
 * child views in a fixed order and stops at the first one missing, throwing with its resource
 * name; otherwise it hands all of them to the private constructor. Both inflate overloads inflate
 * the layout and route through bind, so every instance has all seven references set.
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

import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.signature.SignatureDetailEditText;

public final class SignatureItemCustomizeEditDetailBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayoutAndRight rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final SignatureDetailEditText customizeContent;

  @NonNull
  public final ImageView customizeDelete;

  @NonNull
  public final ConstraintLayout rightIcon;

  /**
   * Same object as rootView, since bind passes the one cast root for both, so this field and
   * getRoot are interchangeable.
   */
  @NonNull
  public final SwipeMenuLayoutAndRight swipeLayout;

  private SignatureItemCustomizeEditDetailBinding(@NonNull SwipeMenuLayoutAndRight rootView,
      @NonNull TextView btnDelete, @NonNull ImageView clear,
      @NonNull SignatureDetailEditText customizeContent, @NonNull ImageView customizeDelete,
      @NonNull ConstraintLayout rightIcon, @NonNull SwipeMenuLayoutAndRight swipeLayout) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.clear = clear;
    this.customizeContent = customizeContent;
    this.customizeDelete = customizeDelete;
    this.rightIcon = rightIcon;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeMenuLayoutAndRight getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureItemCustomizeEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from its layout_ attributes and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureItemCustomizeEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root, not the parent, while a non-null parent
    // still provides layout params; attaching happens through addView.
    View root = inflater.inflate(R.layout.signature__item_customize_edit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureItemCustomizeEditDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // The order of lookups decides which id is reported when several are missing: btn_delete is
    // checked first and right_icon last.
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.customize_content;
      SignatureDetailEditText customizeContent = ViewBindings.findChildViewById(rootView, id);
      if (customizeContent == null) {
        break missingId;
      }

      id = R.id.customize_delete;
      ImageView customizeDelete = ViewBindings.findChildViewById(rootView, id);
      if (customizeDelete == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ConstraintLayout rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The swipe layout is the root itself rather than a child. This cast throws
      // ClassCastException for a root of another type, but only after all five child lookups have
      // passed.
      SwipeMenuLayoutAndRight swipeLayout = (SwipeMenuLayoutAndRight) rootView;

      return new SignatureItemCustomizeEditDetailBinding((SwipeMenuLayoutAndRight) rootView,
          btnDelete, clear, customizeContent, customizeDelete, rightIcon, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

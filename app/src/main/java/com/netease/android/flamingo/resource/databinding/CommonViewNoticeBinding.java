/*
 * Binds a notice view rooted at a ConstraintLayout to seven required children: a Barrier, three
 * TextViews (two bottom actions and a click button), a message TextView and left and right
 * ImageViews. inflate builds the tree and passes it to bind. bind resolves each child in a fixed
 * order and builds the binding only when all are present. Otherwise it throws NullPointerException
 * naming the first missing id. getRoot returns the ConstraintLayout for embedding in a host view.
 */
package com.netease.android.flamingo.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.resource.R;

public final class CommonViewNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier positions other children of the ConstraintLayout and draws nothing. It is still a
   * View, so it is looked up and required like the others.
   */
  @NonNull
  public final Barrier barrierBtn;

  @NonNull
  public final TextView bottomAct1;

  @NonNull
  public final TextView bottomAct2;

  /**
   * Typed as TextView, not Button; any click handling is set on this TextView.
   */
  @NonNull
  public final TextView clickBtn;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView rightIcon;

  private CommonViewNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBtn, @NonNull TextView bottomAct1, @NonNull TextView bottomAct2,
      @NonNull TextView clickBtn, @NonNull ImageView leftIcon, @NonNull TextView msg,
      @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.barrierBtn = barrierBtn;
    this.bottomAct1 = bottomAct1;
    this.bottomAct2 = bottomAct2;
    this.clickBtn = clickBtn;
    this.leftIcon = leftIcon;
    this.msg = msg;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: with attachToParent true, parent must be non-null, since addView is called on
   * it.
   */
  @NonNull
  public static CommonViewNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here without attaching lets the root's layout params come from the parent's
    // type. The separate addView below then does the attaching.
    View root = inflater.inflate(R.layout.common_view_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewNoticeBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is not found.
    int id;
    // Order is barrierBtn, bottomAct1, bottomAct2, clickBtn, leftIcon, msg, rightIcon. If msg and
    // rightIcon are both absent, five lookups pass, id is left at msg, and only msg is reported.
    missingId: {
      id = R.id.barrierBtn;
      Barrier barrierBtn = ViewBindings.findChildViewById(rootView, id);
      if (barrierBtn == null) {
        break missingId;
      }

      id = R.id.bottomAct1;
      TextView bottomAct1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomAct1 == null) {
        break missingId;
      }

      id = R.id.bottomAct2;
      TextView bottomAct2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomAct2 == null) {
        break missingId;
      }

      id = R.id.clickBtn;
      TextView clickBtn = ViewBindings.findChildViewById(rootView, id);
      if (clickBtn == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new CommonViewNoticeBinding((ConstraintLayout) rootView, barrierBtn, bottomAct1,
          bottomAct2, clickBtn, leftIcon, msg, rightIcon);
    }
    // getResourceName yields the package:type/entry name of the failed id. An id unknown to
    // rootView's resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

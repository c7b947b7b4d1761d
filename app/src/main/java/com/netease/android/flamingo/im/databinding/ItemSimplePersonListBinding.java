/*
 * Binds the three child views of the item_simple_person_list layout, two images and a name text
 * inside a ConstraintLayout root, to final fields. Inflating goes through bind, which finds each
 * child by ID in order and throws an exception naming the first one absent. After that the binding
 * only hands out the stored references.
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

public final class ItemSimplePersonListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowSimpleList;

  @NonNull
  public final QMUIRadiusImageView ivAvatarSimpleList;

  @NonNull
  public final TextView tvNameSimpleList;

  private ItemSimplePersonListBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSimplePersonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimplePersonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so the returned view is the layout root and not the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_simple_person_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout or the cast in the return throws a ClassCastException.
   * That cast runs only after all three children are found, so a missing child is reported before
   * a wrong root type.
   */
  @NonNull
  public static ItemSimplePersonListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_arrow_simple_list;
      ImageView ivArrowSimpleList = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSimpleList == null) {
        break missingId;
      }

      id = R.id.iv_avatar_simple_list;
      QMUIRadiusImageView ivAvatarSimpleList = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSimpleList == null) {
        break missingId;
      }

      id = R.id.tv_name_simple_list;
      TextView tvNameSimpleList = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSimpleList == null) {
        break missingId;
      }

      return new ItemSimplePersonListBinding((ConstraintLayout) rootView, ivArrowSimpleList,
          ivAvatarSimpleList, tvNameSimpleList);
    }
    // id holds the ID of the lookup that broke out. For example, when both images exist but the
    // name text does not, the message names tv_name_simple_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of layout_msg_op_item: an ImageView and a TextView inside a
 * LinearLayout root. Both inflate overloads end in bind, which finds each required child and
 * passes it to the private constructor, so every instance has all fields set.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutMsgOpItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMsgOpItem;

  @NonNull
  public final TextView tvMsgOpItem;

  /**
   * Same object as rootView and getRoot(). bind casts the root into both fields, so changing this
   * view's properties changes the root itself.
   */
  @NonNull
  public final LinearLayout vgMsgOpItem;

  private LayoutMsgOpItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMsgOpItem,
      @NonNull TextView tvMsgOpItem, @NonNull LinearLayout vgMsgOpItem) {
    this.rootView = rootView;
    this.ivMsgOpItem = ivMsgOpItem;
    this.tvMsgOpItem = tvMsgOpItem;
    this.vgMsgOpItem = vgMsgOpItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgOpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgOpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so the binding always wraps
    // the layout's own root. Passing attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_msg_op_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgOpItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so after a break the code below can name the exact view
    // that was not found.
    missingId: {
      id = R.id.iv_msg_op_item;
      ImageView ivMsgOpItem = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgOpItem == null) {
        break missingId;
      }

      id = R.id.tv_msg_op_item;
      TextView tvMsgOpItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgOpItem == null) {
        break missingId;
      }

      // The root itself stands for this field and is cast rather than looked up. If the root is
      // another type, the cast throws ClassCastException instead of the missing-view exception.
      LinearLayout vgMsgOpItem = (LinearLayout) rootView;

      return new LayoutMsgOpItemBinding((LinearLayout) rootView, ivMsgOpItem, tvMsgOpItem,
          vgMsgOpItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

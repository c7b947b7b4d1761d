/*
 * Binds the views of layout_selected_bottom: an expand icon, a CoordinatorLayout, two divider
 * Views, a RecyclerView, a touch-area View, an OK TextView and an inner ConstraintLayout, under a
 * ConstraintLayout root. One child, layout_vertical_list, is wrapped in its own binding type
 * instead of being stored as a plain view. inflate leads to bind, bind finds each child in order
 * and the private constructor stores them. Unlike the other fields, vgBottom is a separate child
 * found by ID, not the root.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutSelectedBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final CoordinatorLayout layoutCoordinator;

  /**
   * A nested binding built from the child with ID layout_vertical_list. Reach that child's own
   * views through this object, and its root view through getRoot().
   */
  @NonNull
  public final LayoutBottomSelectedVerticalBinding layoutVerticalList;

  @NonNull
  public final View lineTop;

  @NonNull
  public final View lineVertical;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final View touchOutside;

  @NonNull
  public final TextView tvOk;

  /**
   * Looked up by ID among the children, so it is a different view from rootView even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout vgBottom;

  private LayoutSelectedBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExpand, @NonNull CoordinatorLayout layoutCoordinator,
      @NonNull LayoutBottomSelectedVerticalBinding layoutVerticalList, @NonNull View lineTop,
      @NonNull View lineVertical, @NonNull RecyclerView rvSelected, @NonNull View touchOutside,
      @NonNull TextView tvOk, @NonNull ConstraintLayout vgBottom) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.layoutCoordinator = layoutCoordinator;
    this.layoutVerticalList = layoutVerticalList;
    this.lineTop = lineTop;
    this.lineVertical = lineVertical;
    this.rvSelected = rvSelected;
    this.touchOutside = touchOutside;
    this.tvOk = tvOk;
    this.vgBottom = vgBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectedBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectedBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind always receives the layout root. Attaching
    // happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_selected_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectedBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id. A break therefore leaves id pointing at the view that
    // could not be found, for the message below.
    missingId: {
      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.layout_coordinator;
      CoordinatorLayout layoutCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoordinator == null) {
        break missingId;
      }

      id = R.id.layout_vertical_list;
      // Found as a plain View first, so the null check reports layout_vertical_list by this
      // layout's ID before the nested binding is built.
      View layoutVerticalList = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerticalList == null) {
        break missingId;
      }
      // Delegates to the nested binding's own bind. Any failure there propagates out of this
      // method before the remaining lookups run.
      LayoutBottomSelectedVerticalBinding binding_layoutVerticalList = LayoutBottomSelectedVerticalBinding.bind(layoutVerticalList);

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.line_vertical;
      View lineVertical = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical == null) {
        break missingId;
      }

      id = R.id.rv_selected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.vg_bottom;
      ConstraintLayout vgBottom = ViewBindings.findChildViewById(rootView, id);
      if (vgBottom == null) {
        break missingId;
      }

      // Runs only after all nine child lookups and the nested bind have succeeded. The arguments
      // follow the constructor's parameter order.
      return new LayoutSelectedBottomBinding((ConstraintLayout) rootView, ivExpand,
          layoutCoordinator, binding_layoutVerticalList, lineTop, lineVertical, rvSelected,
          touchOutside, tvOk, vgBottom);
    }
    // Names the first missing ID in lookup order. For example, if both line_top and tv_ok are
    // absent, only line_top is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

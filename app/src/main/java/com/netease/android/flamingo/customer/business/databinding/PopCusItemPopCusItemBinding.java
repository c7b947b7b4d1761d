/*
 * Gives typed access to the edit and delete buttons and the edit icon inside a bubble-shaped popup
 * layout. inflate builds the tree from its layout resource and passes the root to bind. bind looks
 * up the three children in a fixed order and either wraps them with the root or throws for the
 * first one absent. The root must be a BubbleLayout, since bind casts to it.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout;
import com.netease.android.flamingo.customer.business.R;

public final class PopCusItemPopCusItemBinding implements ViewBinding {
  @NonNull
  private final BubbleLayout rootView;

  @NonNull
  public final LinearLayout btDelete;

  @NonNull
  public final LinearLayout btEdit;

  @NonNull
  public final ImageView imgEdit;

  private PopCusItemPopCusItemBinding(@NonNull BubbleLayout rootView,
      @NonNull LinearLayout btDelete, @NonNull LinearLayout btEdit, @NonNull ImageView imgEdit) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.btEdit = btEdit;
    this.imgEdit = imgEdit;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCusItemPopCusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCusItemPopCusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here leaves attaching to the explicit addView below, so parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.pop_cus_item_pop_cus_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCusItemPopCusItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is delete, edit, then icon. That order decides which ID the exception reports
      // when several are missing; for example, if edit and icon are both absent, the message
      // reports bt_edit.
      id = R.id.bt_delete;
      LinearLayout btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_edit;
      LinearLayout btEdit = ViewBindings.findChildViewById(rootView, id);
      if (btEdit == null) {
        break missingId;
      }

      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      return new PopCusItemPopCusItemBinding((BubbleLayout) rootView, btDelete, btEdit, imgEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

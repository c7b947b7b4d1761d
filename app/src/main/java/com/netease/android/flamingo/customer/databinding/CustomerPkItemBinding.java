/*
 * Binds the ranking-row layout, which has a LinearLayout root, an ImageView and three TextViews.
 * inflate produces the root view, and bind fills the final public fields. bind resolves the four
 * children in order and returns an instance only when all four are present. A missing child
 * instead yields a NullPointerException carrying its resource name.
 */
package com.netease.android.flamingo.customer.databinding;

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

import com.netease.android.flamingo.customer.R;

public final class CustomerPkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRankIcon;

  @NonNull
  public final TextView tvPkItemName;

  @NonNull
  public final TextView tvPkItemNumber;

  @NonNull
  public final TextView tvRankIcon;

  /**
   * Private, so bind is the only path in, which guarantees that each field is non-null.
   */
  private CustomerPkItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRankIcon,
      @NonNull TextView tvPkItemName, @NonNull TextView tvPkItemNumber,
      @NonNull TextView tvRankIcon) {
    this.rootView = rootView;
    this.ivRankIcon = ivRankIcon;
    this.tvPkItemName = tvPkItemName;
    this.tvPkItemNumber = tvPkItemNumber;
    this.tvRankIcon = tvRankIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the XML root's layout_* attributes yield no layout params until
   * the row is added elsewhere.
   */
  @NonNull
  public static CustomerPkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerPkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches manually if asked. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.customer__pk_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerPkItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Assigning id before each lookup lets the code after the block report the exact failure. If
      // iv_rank_icon is missing, the scan stops there and the message names it.
      id = R.id.iv_rank_icon;
      ImageView ivRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRankIcon == null) {
        break missingId;
      }

      id = R.id.tv_pk_item_name;
      TextView tvPkItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvPkItemName == null) {
        break missingId;
      }

      id = R.id.tv_pk_item_number;
      TextView tvPkItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPkItemNumber == null) {
        break missingId;
      }

      id = R.id.tv_rank_icon;
      TextView tvRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvRankIcon == null) {
        break missingId;
      }

      // Throws ClassCastException unless the inflated root is a LinearLayout.
      return new CustomerPkItemBinding((LinearLayout) rootView, ivRankIcon, tvPkItemName,
          tvPkItemNumber, tvRankIcon);
    }
    // The resource name of the absent view becomes the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the customer list item layout, rooted at a LinearLayoutCompat, to typed references for
 * five children, including a TagFlowLayout and its enclosing container. Both inflate variants end
 * in bind. bind checks the ids in a fixed order and either returns the holder or throws with the
 * first missing id's name. The fields are final and set only once, in the private constructor.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout;
import com.netease.android.flamingo.customer.business.R;

public final class CusbItemCustomerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned as a LinearLayoutCompat by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView customerName;

  @NonNull
  public final ImageView ivItemMore;

  @NonNull
  public final LinearLayoutCompat tagContainer;

  @NonNull
  public final TagFlowLayout tagLayout;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Private; bind constructs it only after all five children are found.
   */
  private CusbItemCustomerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView customerName, @NonNull ImageView ivItemMore,
      @NonNull LinearLayoutCompat tagContainer, @NonNull TagFlowLayout tagLayout,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.customerName = customerName;
    this.ivItemMore = ivItemMore;
    this.tagContainer = tagContainer;
    this.tagLayout = tagLayout;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbItemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the item root is returned detached, without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the call returns the item root rather than the parent; attaching,
    // if asked, follows by hand.
    View root = inflater.inflate(R.layout.cusb__item_customer, parent, false);
    // Passing true with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbItemCustomerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.customer_name;
      AppCompatTextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.iv_item_more;
      ImageView ivItemMore = ViewBindings.findChildViewById(rootView, id);
      if (ivItemMore == null) {
        break missingId;
      }

      id = R.id.tag_container;
      // tagContainer is cast to LinearLayoutCompat through the generic return. A view of another
      // type with this id throws ClassCastException instead of reaching the missing-view path.
      LinearLayoutCompat tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      TagFlowLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new CusbItemCustomerBinding((LinearLayoutCompat) rootView, customerName, ivItemMore,
          tagContainer, tagLayout, titleContainer);
    }
    // Example: customer_name and iv_item_more found, tag_container missing. Here id is
    // R.id.tag_container, and the message ends with package:id/tag_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the customer search result item layout, rooted at a LinearLayoutCompat, to an AvatarView
 * and a company name text view. Both inflate methods end in bind. bind either returns the holder
 * or throws naming the first missing id.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.customer.business.R;

public final class CusbItemCustomerSearchRelustBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView companyName;

  private CusbItemCustomerSearchRelustBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AvatarView avatar, @NonNull TextView companyName) {
    // Reached only from bind, with both views already checked non-null.
    this.rootView = rootView;
    this.avatar = avatar;
    this.companyName = companyName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbItemCustomerSearchRelustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbItemCustomerSearchRelustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the item root, not the parent, is passed to bind; a true
    // attachToParent with a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cusb__item_customer_search_relust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbItemCustomerSearchRelustBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.avatar;
      // A view of another type with the avatar id throws ClassCastException here instead of the
      // missing-view message.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new CusbItemCustomerSearchRelustBinding((LinearLayoutCompat) rootView, avatar,
          companyName);
    }
    // Example: avatar found, company_name missing, so id is R.id.company_name and the message ends
    // with package:id/company_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

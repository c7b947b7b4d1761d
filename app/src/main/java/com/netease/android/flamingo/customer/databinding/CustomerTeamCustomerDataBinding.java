/*
 * Binds the team customer-data card: a CardView root with one LinearLayout group and four
 * TextViews, held as final public fields after lookup. Its ids and field set match the personal
 * customer-data card, but it inflates its own layout. inflate produces the root and, on request,
 * adds it to the parent before handing it to bind. bind checks the five children in sequence and
 * throws a NullPointerException naming the first missing one, so every returned binding is
 * complete.
 */
package com.netease.android.flamingo.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.R;

public final class CustomerTeamCustomerDataBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout layoutIncreaseCustomer;

  @NonNull
  public final TextView tvIncreaseContact;

  @NonNull
  public final TextView tvIncreaseContinue;

  @NonNull
  public final TextView tvIncreaseCustomer;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind constructs instances, and it passes views it has already confirmed to be non-null.
   */
  private CustomerTeamCustomerDataBinding(@NonNull CardView rootView,
      @NonNull LinearLayout layoutIncreaseCustomer, @NonNull TextView tvIncreaseContact,
      @NonNull TextView tvIncreaseContinue, @NonNull TextView tvIncreaseCustomer,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.layoutIncreaseCustomer = layoutIncreaseCustomer;
    this.tvIncreaseContact = tvIncreaseContact;
    this.tvIncreaseContinue = tvIncreaseContinue;
    this.tvIncreaseCustomer = tvIncreaseCustomer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching. The returned root carries no container-derived layout params.
   */
  @NonNull
  public static CustomerTeamCustomerDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerTeamCustomerDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for building layout params; adding to it is left to the
    // addView step, which fails with NullPointerException when parent is null and attachToParent
    // is true.
    View root = inflater.inflate(R.layout.customer__team_customer_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerTeamCustomerDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Because id is written before each search, a break carries the failing id out of the block.
      // With all views present except tv_name, the message names tv_name after the four earlier
      // lookups succeed.
      id = R.id.layout_increase_customer;
      LinearLayout layoutIncreaseCustomer = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncreaseCustomer == null) {
        break missingId;
      }

      id = R.id.tv_increase_contact;
      TextView tvIncreaseContact = ViewBindings.findChildViewById(rootView, id);
      if (tvIncreaseContact == null) {
        break missingId;
      }

      id = R.id.tv_increase_continue;
      TextView tvIncreaseContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvIncreaseContinue == null) {
        break missingId;
      }

      id = R.id.tv_increase_customer;
      TextView tvIncreaseCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvIncreaseCustomer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the inflated layout is not a CardView.
      return new CustomerTeamCustomerDataBinding((CardView) rootView, layoutIncreaseCustomer,
          tvIncreaseContact, tvIncreaseContinue, tvIncreaseCustomer, tvName);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

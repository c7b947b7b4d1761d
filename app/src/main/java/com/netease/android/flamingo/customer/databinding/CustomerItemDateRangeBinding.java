/*
 * Holds the date-range item layout, whose root is a RelativeLayout, along with direct references
 * to its text label and check icon. Both inflate overloads end in bind. bind resolves each
 * required child by id and returns a binding only when both children are found; otherwise it
 * throws and names the first one that is absent.
 */
package com.netease.android.flamingo.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.R;

public final class CustomerItemDateRangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateRange;

  @NonNull
  public final ImageView isCheck;

  /**
   * The constructor is private, so instances come only from bind, and only after both views have
   * passed their null checks.
   */
  private CustomerItemDateRangeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateRange, @NonNull ImageView isCheck) {
    this.rootView = rootView;
    this.dateRange = dateRange;
    this.isCheck = isCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerItemDateRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with the attach flag false and added by hand afterwards, so
   * parent still supplies layout params. If attachToParent is true, parent must be non-null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static CustomerItemDateRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer__item_date_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerItemDateRangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is assigned before each lookup, so a break leaves it holding the view that failed.
      // For example, if date_range exists but is_check does not, the message names is_check.
      id = R.id.date_range;
      TextView dateRange = ViewBindings.findChildViewById(rootView, id);
      if (dateRange == null) {
        break missingId;
      }

      id = R.id.is_check;
      ImageView isCheck = ViewBindings.findChildViewById(rootView, id);
      if (isCheck == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the inflated root is not a RelativeLayout.
      return new CustomerItemDateRangeBinding((RelativeLayout) rootView, dateRange, isCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

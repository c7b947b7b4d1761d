/*
 * Binds the cusb__title_bar_menu layout, a LinearLayout holding three RelativeLayout entries
 * exposed as card2Customer, createCustomer and createCustomerByOcr. The inflate overloads create
 * the view tree and pass its root to bind. bind resolves the entries in that order and builds the
 * instance only when all three exist; otherwise it throws, naming the first absent id.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbTitleBarMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout card2Customer;

  @NonNull
  public final RelativeLayout createCustomer;

  @NonNull
  public final RelativeLayout createCustomerByOcr;

  /**
   * Only bind calls this, after null-checking each entry, so all three final fields are non-null
   * for the object's lifetime.
   */
  private CusbTitleBarMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout card2Customer, @NonNull RelativeLayout createCustomer,
      @NonNull RelativeLayout createCustomerByOcr) {
    this.rootView = rootView;
    this.card2Customer = card2Customer;
    this.createCustomer = createCustomer;
    this.createCustomerByOcr = createCustomerByOcr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbTitleBarMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbTitleBarMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching is a separate addView, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.cusb__title_bar_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbTitleBarMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.card_2_customer;
      RelativeLayout card2Customer = ViewBindings.findChildViewById(rootView, id);
      if (card2Customer == null) {
        break missingId;
      }

      id = R.id.create_customer;
      RelativeLayout createCustomer = ViewBindings.findChildViewById(rootView, id);
      if (createCustomer == null) {
        break missingId;
      }

      id = R.id.create_customer_by_ocr;
      RelativeLayout createCustomerByOcr = ViewBindings.findChildViewById(rootView, id);
      if (createCustomerByOcr == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new CusbTitleBarMenuBinding((LinearLayout) rootView, card2Customer, createCustomer,
          createCustomerByOcr);
    }
    // With card_2_customer and create_customer present but create_customer_by_ocr missing, id is
    // R.id.create_customer_by_ocr, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

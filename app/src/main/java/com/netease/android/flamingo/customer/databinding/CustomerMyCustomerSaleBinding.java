/*
 * Binds the sales-statistics card layout: a CardView root holding six TextViews, each kept as a
 * final public field. Both inflate methods lead into bind, so view lookup happens in one place.
 * bind visits the six ids in a fixed order and constructs the binding only after every lookup
 * succeeds. The first failed lookup stops the scan, and a NullPointerException reports that id's
 * resource name.
 */
package com.netease.android.flamingo.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.R;

public final class CustomerMyCustomerSaleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSaleArrive;

  @NonNull
  public final TextView tvSaleClick;

  @NonNull
  public final TextView tvSaleOpen;

  @NonNull
  public final TextView tvSaleReply;

  @NonNull
  public final TextView tvSaleSent;

  /**
   * Reachable only from bind, which supplies the root and six views after checking each one for
   * null.
   */
  private CustomerMyCustomerSaleBinding(@NonNull CardView rootView, @NonNull TextView tvName,
      @NonNull TextView tvSaleArrive, @NonNull TextView tvSaleClick, @NonNull TextView tvSaleOpen,
      @NonNull TextView tvSaleReply, @NonNull TextView tvSaleSent) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvSaleArrive = tvSaleArrive;
    this.tvSaleClick = tvSaleClick;
    this.tvSaleOpen = tvSaleOpen;
    this.tvSaleReply = tvSaleReply;
    this.tvSaleSent = tvSaleSent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The caller receives a detached root and is
   * responsible for its layout params.
   */
  @NonNull
  public static CustomerMyCustomerSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerMyCustomerSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated relative to parent but never attached by the inflater itself. An
    // attach request goes through addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.customer__my_customer_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerMyCustomerSaleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated ahead of every lookup. For example, if tv_sale_click is the first absent
      // view, id equals R.id.tv_sale_click when control leaves the block, and tv_sale_open,
      // tv_sale_reply and tv_sale_sent are not searched.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sale_arrive;
      TextView tvSaleArrive = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleArrive == null) {
        break missingId;
      }

      id = R.id.tv_sale_click;
      TextView tvSaleClick = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleClick == null) {
        break missingId;
      }

      id = R.id.tv_sale_open;
      TextView tvSaleOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleOpen == null) {
        break missingId;
      }

      id = R.id.tv_sale_reply;
      TextView tvSaleReply = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleReply == null) {
        break missingId;
      }

      id = R.id.tv_sale_sent;
      TextView tvSaleSent = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleSent == null) {
        break missingId;
      }

      // The root must be a CardView; any other type raises ClassCastException here.
      return new CustomerMyCustomerSaleBinding((CardView) rootView, tvName, tvSaleArrive,
          tvSaleClick, tvSaleOpen, tvSaleReply, tvSaleSent);
    }
    // Resolves the failed id to its full resource name so that the exception shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

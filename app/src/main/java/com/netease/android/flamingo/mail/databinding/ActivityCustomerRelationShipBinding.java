/*
 * Inflates or wraps a layout whose root is a LinearLayout and exposes nine of its descendant views
 * as public final fields, among them a RecyclerView, a SmartRefreshLayout and a MyRefreshHeader.
 * Both inflate overloads end in bind, and bind is the only caller of the private constructor, so a
 * binding is created only after every required view was found. bind looks the views up one at a
 * time and stops at the first absent one, naming its resource in a NullPointerException.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.MyRefreshHeader;
import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCustomerRelationShipBinding implements ViewBinding {
  /**
   * Reached through getRoot; its runtime type is whatever bind cast the passed view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btBack;

  @NonNull
  public final TextView btBackReceive;

  @NonNull
  public final TextView btEmptyRefresh;

  @NonNull
  public final LinearLayout llErrorMsg;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MyRefreshHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvNoMail;

  private ActivityCustomerRelationShipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btBack, @NonNull TextView btBackReceive, @NonNull TextView btEmptyRefresh,
      @NonNull LinearLayout llErrorMsg, @NonNull ImageView msgIcon,
      @NonNull RecyclerView recyclerView, @NonNull MyRefreshHeader refreshHeader,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvNoMail) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btBackReceive = btBackReceive;
    this.btEmptyRefresh = btEmptyRefresh;
    this.llErrorMsg = llErrorMsg;
    this.msgIcon = msgIcon;
    this.recyclerView = recyclerView;
    this.refreshHeader = refreshHeader;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvNoMail = tvNoMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerRelationShipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so layout_
    // attributes on the XML root are not applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerRelationShipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams of the parent's type without
    // attaching; attaching is done by addView below, so parent must be non-null whenever
    // attachToParent is true or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_customer_relation_ship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerRelationShipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single failure exit: each step stores its ID in id before the lookup,
    // so after any break id still holds the ID of the view that was not found.
    missingId: {
      id = R.id.bt_back;
      // findChildViewById searches the descendants of rootView, so a view nested at any depth is
      // found; null means no descendant carries this ID.
      ImageView btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_back_receive;
      TextView btBackReceive = ViewBindings.findChildViewById(rootView, id);
      if (btBackReceive == null) {
        break missingId;
      }

      id = R.id.bt_empty_refresh;
      TextView btEmptyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btEmptyRefresh == null) {
        break missingId;
      }

      id = R.id.ll_error_msg;
      LinearLayout llErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (llErrorMsg == null) {
        break missingId;
      }

      id = R.id.msg_icon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshHeader;
      MyRefreshHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_mail;
      TextView tvNoMail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMail == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException, after all nine lookups have succeeded.
      return new ActivityCustomerRelationShipBinding((LinearLayout) rootView, btBack, btBackReceive,
          btEmptyRefresh, llErrorMsg, msgIcon, recyclerView, refreshHeader, smartRefreshLayout,
          tvNoMail);
    }
    // Example: if bt_back is found but bt_back_receive is not, the break leaves id equal to
    // R.id.bt_back_receive, so the message ends with that ID's full resource name and the later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

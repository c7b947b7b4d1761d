/*
 * Caches the busy, loading, name and status views of one subscription list row, rooted in a
 * RelativeLayout. Both inflate overloads create the row from R.layout.subscribe_list_item without
 * attaching it, optionally add it to the parent, then call bind. bind resolves every child by ID
 * and fails with a NullPointerException carrying the resource name of the first absent one. The
 * returned holder keeps the same views for as long as it lives, so a list adapter can reuse it
 * across items.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class SubscribeListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView subscribeItemBusy;

  @NonNull
  public final RelativeLayout subscribeItemLoading;

  @NonNull
  public final TextView subscribeItemName;

  @NonNull
  public final TextView subscribeItemStatus;

  private SubscribeListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView subscribeItemBusy, @NonNull RelativeLayout subscribeItemLoading,
      @NonNull TextView subscribeItemName, @NonNull TextView subscribeItemStatus) {
    this.rootView = rootView;
    this.subscribeItemBusy = subscribeItemBusy;
    this.subscribeItemLoading = subscribeItemLoading;
    this.subscribeItemName = subscribeItemName;
    this.subscribeItemStatus = subscribeItemStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated row itself, not the parent, because attaching is left to the check
    // below.
    View root = inflater.inflate(R.layout.subscribe_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeListItemBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the child that was not found.
    int id;
    // Lookups run in the order busy, loading, name, status; if both name and status are absent,
    // the message names subscribe_item_name because it is checked first.
    missingId: {
      id = R.id.subscribe_item_busy;
      TextView subscribeItemBusy = ViewBindings.findChildViewById(rootView, id);
      if (subscribeItemBusy == null) {
        break missingId;
      }

      id = R.id.subscribe_item_loading;
      // The loading child is a RelativeLayout container rather than text; an ID that resolves to
      // another view type fails with ClassCastException at this assignment instead of reaching the
      // null check.
      RelativeLayout subscribeItemLoading = ViewBindings.findChildViewById(rootView, id);
      if (subscribeItemLoading == null) {
        break missingId;
      }

      id = R.id.subscribe_item_name;
      TextView subscribeItemName = ViewBindings.findChildViewById(rootView, id);
      if (subscribeItemName == null) {
        break missingId;
      }

      id = R.id.subscribe_item_status;
      TextView subscribeItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (subscribeItemStatus == null) {
        break missingId;
      }

      return new SubscribeListItemBinding((RelativeLayout) rootView, subscribeItemBusy,
          subscribeItemLoading, subscribeItemName, subscribeItemStatus);
    }
    // Only reached through a break, so id always holds a real resource ID from R and the name
    // lookup can resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one item layout rooted at a RelativeLayout, holding an ImageView and two TextViews. The
 * inflate overloads create the item from its layout resource, attach it when asked, and pass the
 * root to bind. bind finds the three children by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.netease.android.flamingo.client.databinding;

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

import com.netease.android.flamingo.client.R;

public final class ClientViewSelectMailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelectMailItemIcon;

  @NonNull
  public final TextView tvSelectMailItemCount;

  @NonNull
  public final TextView tvSelectMailItemTitle;

  private ClientViewSelectMailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelectMailItemIcon, @NonNull TextView tvSelectMailItemCount,
      @NonNull TextView tvSelectMailItemTitle) {
    this.rootView = rootView;
    this.ivSelectMailItemIcon = ivSelectMailItemIcon;
    this.tvSelectMailItemCount = tvSelectMailItemCount;
    this.tvSelectMailItemTitle = tvSelectMailItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientViewSelectMailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null and attachToParent is false, the root gets layout params from the
   * parent but stays detached, ready to be added later. When attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ClientViewSelectMailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.client__view_select_mail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientViewSelectMailItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: with the icon and count present but the title missing, the first two lookups
    // succeed, id becomes R.id.tv_select_mail_item_title, and the break skips the constructor.
    missingId: {
      id = R.id.iv_select_mail_item_icon;
      ImageView ivSelectMailItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectMailItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_select_mail_item_count;
      TextView tvSelectMailItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMailItemCount == null) {
        break missingId;
      }

      id = R.id.tv_select_mail_item_title;
      TextView tvSelectMailItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMailItemTitle == null) {
        break missingId;
      }

      // The cast assumes the item layout's root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ClientViewSelectMailItemBinding((RelativeLayout) rootView, ivSelectMailItemIcon,
          tvSelectMailItemCount, tvSelectMailItemTitle);
    }
    // id here always names the view whose lookup returned null, because every step assigns id
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

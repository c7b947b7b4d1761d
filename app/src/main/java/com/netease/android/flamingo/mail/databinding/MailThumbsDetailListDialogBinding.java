/*
 * Holds typed references to the close button, left button container, RecyclerView and
 * SmartRefreshLayout of the thumbs detail list dialog layout. Both inflate overloads end in bind,
 * which looks up each child by ID in a fixed order and stops at the first one it cannot find.
 * After construction the fields are final, so a binding always points at one inflated view tree.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MailThumbsDetailListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btClose;

  @NonNull
  public final FrameLayout leftButtonContainer;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private MailThumbsDetailListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btClose, @NonNull FrameLayout leftButtonContainer,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.leftButtonContainer = leftButtonContainer;
    this.rv = rv;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailThumbsDetailListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is built without layout params from any container
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailThumbsDetailListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and inflate
    // returns the layout's own root. Attaching happens in the separate step below.
    View root = inflater.inflate(R.layout.mail_thumbs_detail_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailThumbsDetailListDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break out of this labeled block leaves id holding the
    // view that was not found. If rv is absent, id equals R.id.rv and the exception names that
    // resource.
    missingId: {
      id = R.id.bt_close;
      ImageView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.leftButtonContainer;
      FrameLayout leftButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonContainer == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new MailThumbsDetailListDialogBinding((LinearLayout) rootView, btClose,
          leftButtonContainer, rv, smartRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the secondary header layout: a LinearLayout root holding a makeAllRead TextView, an
 * unReadCount TextView and an unReadView RelativeLayout. inflate builds the tree, using the parent
 * only for layout params, and adds it to the parent if asked. It then passes the root to bind,
 * which resolves the three children by id in order and throws naming the first missing one. A
 * returned binding therefore has no null fields.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class LayoutSecondaryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView makeAllRead;

  @NonNull
  public final TextView unReadCount;

  @NonNull
  public final RelativeLayout unReadView;

  private LayoutSecondaryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView makeAllRead, @NonNull TextView unReadCount,
      @NonNull RelativeLayout unReadView) {
    this.rootView = rootView;
    this.makeAllRead = makeAllRead;
    this.unReadCount = unReadCount;
    this.unReadView = unReadView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSecondaryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSecondaryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params here; with attachToParent true it must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.layout_secondary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSecondaryHeaderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out to the throw with id set to the failing id; the lookups run in
    // the order makeAllRead, unReadCount, unReadView.
    missingId: {
      id = R.id.makeAllRead;
      TextView makeAllRead = ViewBindings.findChildViewById(rootView, id);
      if (makeAllRead == null) {
        break missingId;
      }

      id = R.id.unReadCount;
      TextView unReadCount = ViewBindings.findChildViewById(rootView, id);
      if (unReadCount == null) {
        break missingId;
      }

      id = R.id.unReadView;
      RelativeLayout unReadView = ViewBindings.findChildViewById(rootView, id);
      if (unReadView == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout, even when all three children
      // were found.
      return new LayoutSecondaryHeaderBinding((LinearLayout) rootView, makeAllRead, unReadCount,
          unReadView);
    }
    // Example: if makeAllRead and unReadCount exist but unReadView does not, id is unReadView's id
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the empty-state layout, a LinearLayout root with an empty image and text, a refresh row
 * holding an icon and a label, and a second text line, in an object with typed view fields. Both
 * inflate overloads inflate the layout and then call bind. bind looks up the six children in a
 * fixed order and throws for the first one that is absent, so a built instance has all fields
 * filled.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerRefresh;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvOtherWay;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Private so that instances come only from bind, once all six children have been found.
   */
  private LayoutEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerRefresh, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivRefresh, @NonNull TextView tvEmpty, @NonNull TextView tvOtherWay,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.containerRefresh = containerRefresh;
    this.ivEmpty = ivEmpty;
    this.ivRefresh = ivRefresh;
    this.tvEmpty = tvEmpty;
    this.tvOtherWay = tvOtherWay;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the exception below.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the code after the block can report exactly the
      // view that was missing.
      id = R.id.container_refresh;
      // containerRefresh is a child LinearLayout found by id, separate from the root, and it is
      // checked first, so its absence is reported ahead of the others.
      LinearLayout containerRefresh = ViewBindings.findChildViewById(rootView, id);
      if (containerRefresh == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_other_way;
      TextView tvOtherWay = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherWay == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutEmptyBinding((LinearLayout) rootView, containerRefresh, ivEmpty, ivRefresh,
          tvEmpty, tvOtherWay, tvRefresh);
    }
    // Only reached through a break, so id always holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

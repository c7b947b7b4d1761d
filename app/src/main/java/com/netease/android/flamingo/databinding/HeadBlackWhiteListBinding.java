/*
 * Wraps the head_black_white_list layout: a ConstraintLayout root with four required child views.
 * inflate creates the views and hands the root to bind. bind finds each child by ID in a fixed
 * order and builds the binding only when all four exist; otherwise it throws, naming the first
 * missing ID.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class HeadBlackWhiteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final EditText et;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTipAdd;

  private HeadBlackWhiteListBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull EditText et, @NonNull TextView tvConfirm, @NonNull TextView tvTipAdd) {
    this.rootView = rootView;
    this.bg = bg;
    this.et = et;
    this.tvConfirm = tvConfirm;
    this.tvTipAdd = tvTipAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadBlackWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadBlackWhiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes LayoutParams from parent without being attached; addView below does the
    // attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.head_black_white_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadBlackWhiteListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Lookups run bg, et, tv_confirm, tv_tip_add. If several are missing, only the first one in
      // this order is reported.
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.et;
      // findChildViewById is generic, so its result is cast to the variable's type. A view with
      // this ID that is not an EditText throws ClassCastException here instead of returning null.
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_tip_add;
      TextView tvTipAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvTipAdd == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root fails here with
      // ClassCastException.
      return new HeadBlackWhiteListBinding((ConstraintLayout) rootView, bg, et, tvConfirm,
          tvTipAdd);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

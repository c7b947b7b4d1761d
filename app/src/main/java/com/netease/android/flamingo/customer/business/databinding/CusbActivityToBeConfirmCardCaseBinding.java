/*
 * Binds the to-be-confirmed card case screen, a LinearLayoutCompat holding a RecyclerView
 * (rv_card_case) and a CheckedTextView (select_all), to a typed holder. inflate builds
 * R.layout.cusb__activity_to_be_confirm_card_case, may attach it, and delegates to bind. bind
 * checks both IDs in order and throws a NullPointerException naming the first one missing.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbActivityToBeConfirmCardCaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvCardCase;

  @NonNull
  public final CheckedTextView selectAll;

  private CusbActivityToBeConfirmCardCaseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvCardCase, @NonNull CheckedTextView selectAll) {
    this.rootView = rootView;
    this.rvCardCase = rvCardCase;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbActivityToBeConfirmCardCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the parent only shapes LayoutParams. attachToParent true
   * with a null parent fails on addView.
   */
  @NonNull
  public static CusbActivityToBeConfirmCardCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cusb__activity_to_be_confirm_card_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbActivityToBeConfirmCardCaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // rv_card_case is checked before select_all, so if both are missing the message names only
    // rv_card_case.
    missingId: {
      id = R.id.rv_card_case;
      RecyclerView rvCardCase = ViewBindings.findChildViewById(rootView, id);
      if (rvCardCase == null) {
        break missingId;
      }

      id = R.id.select_all;
      CheckedTextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // Both lookups succeeded by this point; the root cast requires a LinearLayoutCompat at the
      // top of the layout.
      return new CusbActivityToBeConfirmCardCaseBinding((LinearLayoutCompat) rootView, rvCardCase,
          selectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the twelve required views of the core__ui_fragment_refresh_list_con
 * layout, whose root is a ConstraintLayout. Either inflate overload builds the layout and calls
 * bind. bind looks up each id once, then either returns a fully populated instance or throws,
 * naming the first absent id. There are no nested bindings here, so every field is a plain view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CoreUiFragmentRefreshListConBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to that class; a root of any other class
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btAllCheck;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btDelete;

  @NonNull
  public final TextView btMakeFlag;

  @NonNull
  public final TextView btMakeRead;

  @NonNull
  public final TextView btMove;

  @NonNull
  public final LinearLayout llEditBar;

  @NonNull
  public final RelativeLayout llSelectBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvCheckedNumber;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private CoreUiFragmentRefreshListConBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView btAllCheck, @NonNull TextView btCancel,
      @NonNull TextView btDelete, @NonNull TextView btMakeFlag, @NonNull TextView btMakeRead,
      @NonNull TextView btMove, @NonNull LinearLayout llEditBar,
      @NonNull RelativeLayout llSelectBar, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvCheckedNumber) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btAllCheck = btAllCheck;
    this.btCancel = btCancel;
    this.btDelete = btDelete;
    this.btMakeFlag = btMakeFlag;
    this.btMakeRead = btMakeRead;
    this.btMove = btMove;
    this.llEditBar = llEditBar;
    this.llSelectBar = llSelectBar;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCheckedNumber = tvCheckedNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreUiFragmentRefreshListConBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreUiFragmentRefreshListConBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the new root and not the parent;
    // attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.core__ui_fragment_refresh_list_con, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreUiFragmentRefreshListConBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id holding that view's id.
    int id;
    // Ids are checked top to bottom, so if both app_bar and bt_move were absent, the exception
    // would name app_bar, the first one tried.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bt_all_check;
      TextView btAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (btAllCheck == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      TextView btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_make_flag;
      TextView btMakeFlag = ViewBindings.findChildViewById(rootView, id);
      if (btMakeFlag == null) {
        break missingId;
      }

      id = R.id.bt_make_read;
      TextView btMakeRead = ViewBindings.findChildViewById(rootView, id);
      if (btMakeRead == null) {
        break missingId;
      }

      id = R.id.bt_move;
      TextView btMove = ViewBindings.findChildViewById(rootView, id);
      if (btMove == null) {
        break missingId;
      }

      id = R.id.ll_edit_bar;
      LinearLayout llEditBar = ViewBindings.findChildViewById(rootView, id);
      if (llEditBar == null) {
        break missingId;
      }

      id = R.id.ll_select_bar;
      RelativeLayout llSelectBar = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_checked_number;
      TextView tvCheckedNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckedNumber == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the arguments follow the constructor's
      // parameter order.
      return new CoreUiFragmentRefreshListConBinding((ConstraintLayout) rootView, appBar,
          btAllCheck, btCancel, btDelete, btMakeFlag, btMakeRead, btMove, llEditBar, llSelectBar,
          recyclerView, smartRefreshLayout, tvCheckedNumber);
    }
    // getResourceName gives the readable resource name for the failing id, which the exception
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the recall-status bottom dialog layout in a typed holder. inflate loads
 * R.layout.mail__dialog_bottom_recall_state, optionally adds the root to a parent, and passes the
 * root to bind. bind looks up eight child views by id and stores them in final fields. Either
 * every field is set or no binding is returned, so callers can use each view without null checks.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.mail.R;

public final class MailDialogBottomRecallStateBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts the root to
   * LinearLayout, so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btClose;

  @NonNull
  public final TextView btRefresh;

  @NonNull
  public final RecyclerView rvRecall;

  @NonNull
  public final DslTabLayout tabLayout;

  /**
   * Typed as LinearLayout, so the view with id tv_error must be a LinearLayout or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout tvError;

  @NonNull
  public final AppCompatTextView tvRecallAll;

  @NonNull
  public final AppCompatTextView tvRecallFail;

  @NonNull
  public final AppCompatTextView tvRecallSuccess;

  private MailDialogBottomRecallStateBinding(@NonNull LinearLayout rootView, @NonNull TextView btClose,
      @NonNull TextView btRefresh, @NonNull RecyclerView rvRecall, @NonNull DslTabLayout tabLayout,
      @NonNull LinearLayout tvError, @NonNull AppCompatTextView tvRecallAll,
      @NonNull AppCompatTextView tvRecallFail, @NonNull AppCompatTextView tvRecallSuccess) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.btRefresh = btRefresh;
    this.rvRecall = rvRecall;
    this.tabLayout = tabLayout;
    this.tvError = tvError;
    this.tvRecallAll = tvRecallAll;
    this.tvRecallFail = tvRecallFail;
    this.tvRecallSuccess = tvRecallSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogBottomRecallStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogBottomRecallStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent then only supplies
    // LayoutParams, and the root is added by hand below, so the returned view, and what bind
    // receives, is the layout root and not the parent.
    View root = inflater.inflate(R.layout.mail__dialog_bottom_recall_state, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogBottomRecallStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if bt_close is found but bt_refresh is not, id holds R.id.bt_refresh when the break
    // runs, and the code after the block reports that id. Lookups run in field order, so only the
    // first absent view is reported.
    missingId: {
      id = R.id.bt_close;
      TextView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_refresh;
      TextView btRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btRefresh == null) {
        break missingId;
      }

      id = R.id.rv_recall;
      RecyclerView rvRecall = ViewBindings.findChildViewById(rootView, id);
      if (rvRecall == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_error;
      LinearLayout tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_recall_all;
      AppCompatTextView tvRecallAll = ViewBindings.findChildViewById(rootView, id);
      if (tvRecallAll == null) {
        break missingId;
      }

      id = R.id.tv_recall_fail;
      AppCompatTextView tvRecallFail = ViewBindings.findChildViewById(rootView, id);
      if (tvRecallFail == null) {
        break missingId;
      }

      id = R.id.tv_recall_success;
      AppCompatTextView tvRecallSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvRecallSuccess == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new MailDialogBottomRecallStateBinding((LinearLayout) rootView, btClose, btRefresh,
          rvRecall, tabLayout, tvError, tvRecallAll, tvRecallFail, tvRecallSuccess);
    }
    // getResourceName gives the full package:type/entry name, so the message names the absent view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the client__dialog_manage layout, rooted at a
 * LinearLayout. The inflate methods build the tree and pass its root to bind. bind resolves eleven
 * child views by id and then calls the private constructor, which is the only way an instance is
 * made. Each public field is therefore final and non-null for the life of the binding.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;

public final class ClientDialogManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llBatchDelete;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * A ConstraintLayout Guideline is still a View with an id, so bind must find it like every other
   * child, or it fails.
   */
  @NonNull
  public final Guideline topLine;

  @NonNull
  public final TextView tvBatchDelete;

  @NonNull
  public final TextView tvNoClient;

  /**
   * Reached only from bind once all eleven views are known to exist. It stores the references
   * without changing them.
   */
  private ClientDialogManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
      @NonNull View divider, @NonNull ConstraintLayout emptyLayout, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout llBatchDelete, @NonNull RecyclerView rvList, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout, @NonNull Guideline topLine,
      @NonNull TextView tvBatchDelete, @NonNull TextView tvNoClient) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.divider = divider;
    this.emptyLayout = emptyLayout;
    this.ivEmpty = ivEmpty;
    this.llBatchDelete = llBatchDelete;
    this.rvList = rvList;
    this.title = title;
    this.titleLayout = titleLayout;
    this.topLine = topLine;
    this.tvBatchDelete = tvBatchDelete;
    this.tvNoClient = tvNoClient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientDialogManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller must add getRoot to a dialog or
    // container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientDialogManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater size the root for that container
    // without attaching it. attachToParent then decides whether addView runs, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.client__dialog_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its lookup, so after a break it names the first missing view in the
   * alphabetical order of field names, from btnCancel to tvNoClient. The views after that one are
   * not searched.
   */
  @NonNull
  public static ClientDialogManageBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the failed lookup.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_batch_delete;
      LinearLayout llBatchDelete = ViewBindings.findChildViewById(rootView, id);
      if (llBatchDelete == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.top_line;
      Guideline topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_batch_delete;
      TextView tvBatchDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchDelete == null) {
        break missingId;
      }

      id = R.id.tv_no_client;
      TextView tvNoClient = ViewBindings.findChildViewById(rootView, id);
      if (tvNoClient == null) {
        break missingId;
      }

      // Runs only when no lookup broke out. The cast fails with ClassCastException if rootView is
      // not a LinearLayout.
      return new ClientDialogManageBinding((LinearLayout) rootView, btnCancel, divider, emptyLayout,
          ivEmpty, llBatchDelete, rvList, title, titleLayout, topLine, tvBatchDelete, tvNoClient);
    }
    // The exception is thrown only on the break path. Its message carries the resource name of the
    // single missing id, not a list of every absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

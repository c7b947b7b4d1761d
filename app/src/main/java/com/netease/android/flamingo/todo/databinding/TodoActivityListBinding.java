package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.common.ui.views.LoadingView;
import com.netease.android.flamingo.todo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TodoActivityListBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind casts the view it receives to this type, so the layout's
   * top element must be a ConstraintLayout or binding fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerEmpty;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCreate;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView tvEmptyRetry;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes every view already resolved and does no lookups or null checks itself. Callers other
   * than bind must supply non-null views from the same tree.
   */
  public TodoActivityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerEmpty, @NonNull ImageView ivBack, @NonNull ImageView ivCreate,
      @NonNull ImageView ivEmpty, @NonNull ImageView ivIndicator, @NonNull LoadingView loadingView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull ConstraintLayout titleContainer, @NonNull TextView tvEmptyRetry,
      @NonNull TextView tvEmptyTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerEmpty = containerEmpty;
    this.ivBack = ivBack;
    this.ivCreate = ivCreate;
    this.ivEmpty = ivEmpty;
    this.ivIndicator = ivIndicator;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleContainer = titleContainer;
    this.tvEmptyRetry = tvEmptyRetry;
    this.tvEmptyTip = tvEmptyTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, ready to be set as content or added to a parent.
    return rootView;
  }

  @NonNull
  public static TodoActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachment is wanted, so the result is the layout's own
    // root rather than the parent. Attaching inside inflate would return the parent, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.todo__activity_list, parent, false);
    if (attachToParent) {
      // Any caller that passes true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoActivityListBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Each failed lookup breaks out of this labeled block with missingId naming that view, and
    // control falls through to the throw. Reaching the return means all twelve lookups succeeded.
    // Example: if iv_back is absent, missingId is "ivBack" and the later lookups are never tried.
    missingId: {
      missingId = "containerEmpty";
      // findViewById searches the whole subtree, so each view may sit at any depth under the root.
      LinearLayout containerEmpty = rootView.findViewById(R.id.container_empty);
      if (containerEmpty == null) {
        break missingId;
      }

      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "ivCreate";
      ImageView ivCreate = rootView.findViewById(R.id.iv_create);
      if (ivCreate == null) {
        break missingId;
      }

      missingId = "ivEmpty";
      ImageView ivEmpty = rootView.findViewById(R.id.iv_empty);
      if (ivEmpty == null) {
        break missingId;
      }

      missingId = "ivIndicator";
      ImageView ivIndicator = rootView.findViewById(R.id.iv_indicator);
      if (ivIndicator == null) {
        break missingId;
      }

      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "smartRefreshLayout";
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      missingId = "titleContainer";
      ConstraintLayout titleContainer = rootView.findViewById(R.id.title_container);
      if (titleContainer == null) {
        break missingId;
      }

      missingId = "tvEmptyRetry";
      TextView tvEmptyRetry = rootView.findViewById(R.id.tv_empty_retry);
      if (tvEmptyRetry == null) {
        break missingId;
      }

      missingId = "tvEmptyTip";
      TextView tvEmptyTip = rootView.findViewById(R.id.tv_empty_tip);
      if (tvEmptyTip == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported ahead of
      // a wrong root type.
      return new TodoActivityListBinding((ConstraintLayout) rootView, containerEmpty, ivBack,
          ivCreate, ivEmpty, ivIndicator, loadingView, recyclerView, smartRefreshLayout,
          titleContainer, tvEmptyRetry, tvEmptyTip, tvTitle);
    }
    // Reached only through a break. The message joins the fixed prefix with the recorded field
    // name, for example "Missing required view with ID: tvTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

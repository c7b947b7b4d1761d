package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.todo.R;
import com.netease.android.flamingo.common.ui.views.CheckImageView;

public final class TodoItemListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckImageView ivCb;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvProgress;

  /**
   * Stores the views as given, with no checks; bind is the path that guarantees none are null.
   */
  public TodoItemListBinding(@NonNull RelativeLayout rootView, @NonNull CheckImageView ivCb,
      @NonNull LinearLayout llRight, @NonNull TextView tvContent, @NonNull TextView tvDeadline,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivCb = ivCb;
    this.llRight = llRight;
    this.tvContent = tvContent;
    this.tvDeadline = tvDeadline;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the row take its layout parameters from that
    // container without being added to it. The caller can add the row itself later.
    View root = inflater.inflate(R.layout.todo__item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoItemListBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Lookups run in field order, so when several views are missing, the exception names the
    // earliest one. For example, ivCb is reported before tvProgress.
    missingId: {
      missingId = "ivCb";
      CheckImageView ivCb = rootView.findViewById(R.id.iv_cb);
      if (ivCb == null) {
        break missingId;
      }

      missingId = "llRight";
      LinearLayout llRight = rootView.findViewById(R.id.ll_right);
      if (llRight == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      missingId = "tvDeadline";
      TextView tvDeadline = rootView.findViewById(R.id.tv_deadline);
      if (tvDeadline == null) {
        break missingId;
      }

      missingId = "tvProgress";
      TextView tvProgress = rootView.findViewById(R.id.tv_progress);
      if (tvProgress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other type fails this cast even after all five
      // children were found.
      return new TodoItemListBinding((RelativeLayout) rootView, ivCb, llRight, tvContent,
          tvDeadline, tvProgress);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.todo.R;

public final class TodoListFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView stateTip;

  private TodoListFooterBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressCircular, @NonNull TextView stateTip) {
    this.rootView = rootView;
    this.progressCircular = progressCircular;
    this.stateTip = stateTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching, if requested, is done by the addView
    // call below.
    View root = inflater.inflate(R.layout.todo_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoListFooterBinding bind(@NonNull View rootView) {
    int id;
    // progress_circular is checked before state_tip, so when both are absent the message names
    // progress_circular.
    missingId: {
      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.state_tip;
      TextView stateTip = ViewBindings.findChildViewById(rootView, id);
      if (stateTip == null) {
        break missingId;
      }

      // This line is reached only after both children were found; the root is cast to FrameLayout
      // here.
      return new TodoListFooterBinding((FrameLayout) rootView, progressCircular, stateTip);
    }
    // id still holds the ID whose lookup failed, and it is turned into a readable resource name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

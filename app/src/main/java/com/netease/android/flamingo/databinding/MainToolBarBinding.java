/*
 * Binds the main toolbar layout, exposing its views as typed final fields and one included
 * sub-layout as a nested binding. The inflate overloads build the main_tool_bar tree and pass its
 * root to bind, which looks up each id in a fixed order. The first missing id stops the lookups
 * and throws a NullPointerException naming it; otherwise every view goes to the private
 * constructor. The root must be a ConstraintLayout for the final cast to succeed.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.common.databinding.CommonLayoutFreeLimitedBinding;
import com.netease.enterprise.work.R;

public final class MainToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView action1;

  @NonNull
  public final ImageView action2;

  @NonNull
  public final ImageView action3;

  /**
   * Holds the CommonLayoutFreeLimitedBinding built over the included view, not the view itself, so
   * the included children are reached through it.
   */
  @NonNull
  public final CommonLayoutFreeLimitedBinding freeLimitedLabel;

  /**
   * Typed as plain View, so any view class under head_badge is accepted without a cast failure.
   */
  @NonNull
  public final View headBadge;

  @NonNull
  public final ProgressBar toolLoading;

  @NonNull
  public final LinearLayout toolbarHeadLayout;

  @NonNull
  public final AvatarView toolbarIvHead;

  @NonNull
  public final ImageView toolbarIvReminder;

  @NonNull
  public final ImageView toolbarIvRow;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvUnNet;

  private MainToolBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView action1,
      @NonNull ImageView action2, @NonNull ImageView action3,
      @NonNull CommonLayoutFreeLimitedBinding freeLimitedLabel, @NonNull View headBadge,
      @NonNull ProgressBar toolLoading, @NonNull LinearLayout toolbarHeadLayout,
      @NonNull AvatarView toolbarIvHead, @NonNull ImageView toolbarIvReminder,
      @NonNull ImageView toolbarIvRow, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvUnNet) {
    this.rootView = rootView;
    this.action1 = action1;
    this.action2 = action2;
    this.action3 = action3;
    this.freeLimitedLabel = freeLimitedLabel;
    this.headBadge = headBadge;
    this.toolLoading = toolLoading;
    this.toolbarHeadLayout = toolbarHeadLayout;
    this.toolbarIvHead = toolbarIvHead;
    this.toolbarIvReminder = toolbarIvReminder;
    this.toolbarIvRow = toolbarIvRow;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvUnNet = tvUnNet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it;
    // attaching, if asked for, is done by addView below.
    View root = inflater.inflate(com.netease.android.flamingo.R.layout.main_tool_bar, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainToolBarBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id set.
    int id;
    // id is set before each lookup, so a break leaves it naming the absent view; with both action2
    // and tvUnNet missing, action2 is reported and no later lookup runs.
    missingId: {
      id = R.id.action1;
      // findChildViewById returns null when the id is not found; the implicit cast on assignment
      // throws ClassCastException if a view of another class has this id.
      ImageView action1 = ViewBindings.findChildViewById(rootView, id);
      if (action1 == null) {
        break missingId;
      }

      id = R.id.action2;
      ImageView action2 = ViewBindings.findChildViewById(rootView, id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.action3;
      ImageView action3 = ViewBindings.findChildViewById(rootView, id);
      if (action3 == null) {
        break missingId;
      }

      id = R.id.free_limited_label;
      // The include is found as a plain View and null-checked like the others, then handed to
      // CommonLayoutFreeLimitedBinding.bind before the remaining lookups run.
      View freeLimitedLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedLabel == null) {
        break missingId;
      }
      CommonLayoutFreeLimitedBinding binding_freeLimitedLabel = CommonLayoutFreeLimitedBinding.bind(freeLimitedLabel);

      id = R.id.head_badge;
      View headBadge = ViewBindings.findChildViewById(rootView, id);
      if (headBadge == null) {
        break missingId;
      }

      id = R.id.tool_loading;
      ProgressBar toolLoading = ViewBindings.findChildViewById(rootView, id);
      if (toolLoading == null) {
        break missingId;
      }

      id = R.id.toolbar_head_layout;
      LinearLayout toolbarHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeadLayout == null) {
        break missingId;
      }

      // This id resolves through the com.netease.android.flamingo R class, like the layout, while
      // the other ids use the imported one.
      id = com.netease.android.flamingo.R.id.toolbar_iv_head;
      AvatarView toolbarIvHead = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvHead == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_reminder;
      ImageView toolbarIvReminder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvReminder == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_row;
      ImageView toolbarIvRow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvRow == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_un_net;
      TextView tvUnNet = ViewBindings.findChildViewById(rootView, id);
      if (tvUnNet == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast fails with a ClassCastException
      // unless rootView itself is a ConstraintLayout.
      return new MainToolBarBinding((ConstraintLayout) rootView, action1, action2, action3,
          binding_freeLimitedLabel, headBadge, toolLoading, toolbarHeadLayout, toolbarIvHead,
          toolbarIvReminder, toolbarIvRow, toolbarTvTitle, tvUnNet);
    }
    // getResourceName yields the full name in package:type/entry form, so a missing tool_loading
    // gives a message ending in ":id/tool_loading".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

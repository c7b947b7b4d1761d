/*
 * Binds the activity_mail_team_list layout, exposing a list, a create button, an empty-state view
 * and the included title bar. inflate passes the new root to bind, which finds each child by id in
 * order. It wraps the titleBar include in SiriusTitleBarBinding, so callers reach the title bar's
 * views through that nested object rather than through a plain View.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.databinding.SiriusTitleBarBinding;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.EmptyView;

public final class ActivityMailTeamListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * Holds a nested binding built from the view found under R.id.titleBar, not the View itself.
   */
  @NonNull
  public final SiriusTitleBarBinding titleBar;

  @NonNull
  public final TextView tvCreateNew;

  @NonNull
  public final EmptyView vEmpty;

  private ActivityMailTeamListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rv,
      @NonNull SiriusTitleBarBinding titleBar, @NonNull TextView tvCreateNew,
      @NonNull EmptyView vEmpty) {
    this.rootView = rootView;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvCreateNew = tvCreateNew;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailTeamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens in the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mail_team_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailTeamListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Kept as a plain View because it is only passed on to SiriusTitleBarBinding.bind. The null
      // check comes first, so that bind is never handed null.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      SiriusTitleBarBinding binding_titleBar = SiriusTitleBarBinding.bind(titleBar);

      id = R.id.tv_create_new;
      TextView tvCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNew == null) {
        break missingId;
      }

      id = R.id.v_empty;
      EmptyView vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      return new ActivityMailTeamListBinding((ConstraintLayout) rootView, rv, binding_titleBar,
          tvCreateNew, vEmpty);
    }
    // Only reached through a break, with id naming the first missing view. For example, a missing
    // v_empty ends the search after rv, titleBar and tv_create_new were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

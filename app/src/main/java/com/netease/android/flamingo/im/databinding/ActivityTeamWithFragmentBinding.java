/*
 * Binds the activity_team_with_fragment layout, which holds a title bar, exposed through its own
 * nested binding, and a FrameLayout, containerTeamFragment. inflate builds the tree and calls
 * bind, which requires both children by ID before constructing the holder returned to the caller.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class ActivityTeamWithFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerTeamFragment;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  private ActivityTeamWithFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerTeamFragment, @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.containerTeamFragment = containerTeamFragment;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamWithFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamWithFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added to it separately, so the returned
    // value is always the inflated layout and never the parent.
    View root = inflater.inflate(R.layout.activity_team_with_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamWithFragmentBinding bind(@NonNull View rootView) {
    int id;
    // container_team_fragment is checked first, so if both children are absent the exception names
    // container_team_fragment rather than titleBar.
    missingId: {
      id = R.id.container_team_fragment;
      FrameLayout containerTeamFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerTeamFragment == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      // Reaching this line means both lookups succeeded, so every field of the new binding is
      // non-null, as its annotations state.
      return new ActivityTeamWithFragmentBinding((LinearLayout) rootView, containerTeamFragment,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

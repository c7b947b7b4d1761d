/*
 * Holds typed references to the views of the sirius_activity_base_title layout. Both inflate
 * overloads create the tree with the layout inflater and pass its root to bind. bind finds the
 * titleBar child, wraps it in its own SiriusTitleBarBinding and keeps the root for getRoot. bind
 * can also be called directly on a view inflated elsewhere.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class SiriusActivityBaseTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView; bind passes one cast view for both.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SiriusTitleBarBinding titleBar;

  private SiriusActivityBaseTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull SiriusTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.root = root;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiriusActivityBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusActivityBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it after inflating.
    View root = inflater.inflate(R.layout.sirius_activity_base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusActivityBaseTitleBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind checks the title bar's own required views and throws from there if one is
      // missing.
      SiriusTitleBarBinding binding_titleBar = SiriusTitleBarBinding.bind(titleBar);

      return new SiriusActivityBaseTitleBinding((LinearLayout) rootView, root, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

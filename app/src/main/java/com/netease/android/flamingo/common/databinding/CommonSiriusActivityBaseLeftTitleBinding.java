/*
 * Binds the base activity layout with a left title: a LinearLayout root containing a title bar.
 * bind finds the titleBar view, then delegates to CommonSiriusTitleBarLeftBinding.bind, which
 * applies its own seven-child checks. Callers therefore get one object that exposes both the root
 * and the nested title-bar binding. root and getRoot() hold the same LinearLayout.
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

public final class CommonSiriusActivityBaseLeftTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, assigned from the same cast as rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CommonSiriusTitleBarLeftBinding titleBar;

  private CommonSiriusActivityBaseLeftTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull CommonSiriusTitleBarLeftBinding titleBar) {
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
  public static CommonSiriusActivityBaseLeftTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached hierarchy; the caller must set or attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSiriusActivityBaseLeftTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_sirius_activity_base_left_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSiriusActivityBaseLeftTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.titleBar;
      // The title bar is fetched as a plain View, because its typing and checks belong to the
      // nested binding built from it.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The nested bind casts this view to LinearLayout and checks its own children; a missing
      // child throws from inside it, naming that child's ID, and never reaches the throw below.
      CommonSiriusTitleBarLeftBinding binding_titleBar = CommonSiriusTitleBarLeftBinding.bind(titleBar);

      return new CommonSiriusActivityBaseLeftTitleBinding((LinearLayout) rootView, root,
          binding_titleBar);
    }
    // Reached only when titleBar itself is absent, because failures inside the title bar throw
    // from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

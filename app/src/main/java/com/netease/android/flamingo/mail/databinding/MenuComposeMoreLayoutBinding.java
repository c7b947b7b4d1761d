/*
 * Holds a typed reference to the single bound child of the menu_compose_more_layout layout, a
 * RelativeLayout bound as btSaveAsTemplate under a root LinearLayout. The inflate overloads create
 * the views and pass the root to bind. bind checks that the child exists before building the
 * holder.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MenuComposeMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btSaveAsTemplate;

  private MenuComposeMoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btSaveAsTemplate) {
    this.rootView = rootView;
    this.btSaveAsTemplate = btSaveAsTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuComposeMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuComposeMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added below only when attachToParent is true, which
    // requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.menu_compose_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuComposeMoreLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.bt_save_as_template;
      RelativeLayout btSaveAsTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btSaveAsTemplate == null) {
        break missingId;
      }

      // With one child there is one possible missing id, bt_save_as_template; the root cast to
      // LinearLayout happens only after that lookup succeeds.
      return new MenuComposeMoreLayoutBinding((LinearLayout) rootView, btSaveAsTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

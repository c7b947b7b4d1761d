/*
 * Binds the searching-indicator layout, whose LinearLayout root holds a loading text and a
 * progress bar. Both inflate overloads inflate common__layout_searching and hand the root to bind.
 * bind resolves the two children by ID and throws with the name of the first one missing. The root
 * is exposed twice, through getRoot() and through llSearchLoad, and both refer to the same
 * LinearLayout.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CommonLayoutSearchingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearchLoad;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar toolLoading;

  private CommonLayoutSearchingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSearchLoad, @NonNull TextView loadingText,
      @NonNull ProgressBar toolLoading) {
    this.rootView = rootView;
    this.llSearchLoad = llSearchLoad;
    this.loadingText = loadingText;
    this.toolLoading = toolLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common__layout_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutSearchingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // ViewBindings.findChildViewById only searches below the given view and never matches the
      // view itself, so the root is taken by cast. It therefore needs no null check, but it fails
      // if the root is not a LinearLayout.
      LinearLayout llSearchLoad = (LinearLayout) rootView;

      // The lookup order decides which ID is reported when several are absent: loading_text is
      // checked before tool_loading.
      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tool_loading;
      ProgressBar toolLoading = ViewBindings.findChildViewById(rootView, id);
      if (toolLoading == null) {
        break missingId;
      }

      return new CommonLayoutSearchingBinding((LinearLayout) rootView, llSearchLoad, loadingText,
          toolLoading);
    }
    // The message names the first missing ID as "package:id/name", for example ending in
    // ":id/tool_loading".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the vertical searching layout, whose LinearLayout root holds only a progress bar. The
 * inflate overloads inflate common__layout_searching_vertical and pass the root to bind. bind
 * takes the root by cast, finds tool_loading beneath it, and throws naming that ID if it is
 * absent. llSearchLoad and getRoot() return the same object.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CommonLayoutSearchingVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearchLoad;

  @NonNull
  public final ProgressBar toolLoading;

  private CommonLayoutSearchingVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSearchLoad, @NonNull ProgressBar toolLoading) {
    this.rootView = rootView;
    this.llSearchLoad = llSearchLoad;
    this.toolLoading = toolLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutSearchingVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutSearchingVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; it is added to the parent
    // explicitly afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.common__layout_searching_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutSearchingVerticalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root cannot be found through findChildViewById, which looks only at descendants, so it
      // is cast directly and a non-LinearLayout root throws ClassCastException.
      LinearLayout llSearchLoad = (LinearLayout) rootView;

      id = R.id.tool_loading;
      // The result type is inferred from the variable, so a view of another class under
      // tool_loading fails with ClassCastException rather than returning null.
      ProgressBar toolLoading = ViewBindings.findChildViewById(rootView, id);
      if (toolLoading == null) {
        break missingId;
      }

      return new CommonLayoutSearchingVerticalBinding((LinearLayout) rootView, llSearchLoad,
          toolLoading);
    }
    // tool_loading is the only lookup, so it is the only ID this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

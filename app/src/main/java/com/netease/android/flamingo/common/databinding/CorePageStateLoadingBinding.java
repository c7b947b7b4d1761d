/*
 * Binds the loading page layout, a LinearLayout whose only required child is the message TextView.
 * inflate creates the view tree and then passes it to bind.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CorePageStateLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageStatusMessage;

  private CorePageStateLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pageStatusMessage) {
    this.rootView = rootView;
    this.pageStatusMessage = pageStatusMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the message id is required. If it is absent, the exception names page_status_message, and
   * if the root is not a LinearLayout, the cast below throws ClassCastException instead.
   */
  @NonNull
  public static CorePageStateLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_status_message;
      TextView pageStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusMessage == null) {
        break missingId;
      }

      return new CorePageStateLoadingBinding((LinearLayout) rootView, pageStatusMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CorePageStateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorePageStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. Attaching happens separately and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.core__page_state_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

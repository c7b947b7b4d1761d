/*
 * Wraps the host-switch layout, a FrameLayout root holding one TextView, in a holder with typed
 * references so callers avoid repeated lookups. Both inflate overloads end in bind, which resolves
 * the child by id and builds the holder, and getRoot returns the FrameLayout for the caller to
 * place on screen.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CommonDevHostSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvName;

  private CommonDevHostSwitchBinding(@NonNull FrameLayout rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up tvName beneath the given root and, if found, casts the root to FrameLayout, so a root
   * of another type fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public static CommonDevHostSwitchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new CommonDevHostSwitchBinding((FrameLayout) rootView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommonDevHostSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned tree stands alone and carries no layout
    // params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDevHostSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout params;
    // attaching is done by addView below, and a true flag needs a non-null parent for that call.
    View root = inflater.inflate(R.layout.common__dev_host_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Connects the scan login select-other layout. Its CoordinatorLayout root holds a ConstraintLayout
 * container, a RecyclerView and a top handle view. inflate builds
 * R.layout.app__layout_scan_login_select_other and passes its root to bind. bind resolves the
 * three children in order and creates the binding only when all are present. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class AppLayoutScanLoginSelectOtherBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final RecyclerView rv;

  /**
   * Typed as plain View, so the binding gives no widget-specific methods for the handle.
   */
  @NonNull
  public final View topHandle;

  private AppLayoutScanLoginSelectOtherBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull RecyclerView rv, @NonNull View topHandle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.rv = rv;
    this.topHandle = topHandle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLayoutScanLoginSelectOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLayoutScanLoginSelectOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. addView runs below only on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.app__layout_scan_login_select_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLayoutScanLoginSelectOtherBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child view can be reported by name.
    int id;
    // Lookups run in the order cl_container, rv, top_handle. The first null breaks out with id
    // still naming that child.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree, so top_handle may sit inside cl_container
      // rather than directly under the root.
      id = R.id.top_handle;
      View topHandle = ViewBindings.findChildViewById(rootView, id);
      if (topHandle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new AppLayoutScanLoginSelectOtherBinding((CoordinatorLayout) rootView, clContainer, rv,
          topHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

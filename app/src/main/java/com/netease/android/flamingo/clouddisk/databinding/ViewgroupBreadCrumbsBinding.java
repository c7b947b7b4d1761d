/*
 * Binds the viewgroup_bread_crumbs layout, whose root is a HorizontalScrollView holding a
 * LinearLayout named tabContainer. inflate builds the tree, attaches it only on request, and
 * passes it to bind. bind takes the scroll view straight from the root and looks up tabContainer
 * among its descendants. It throws a NullPointerException with the resource name when tabContainer
 * is absent.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class ViewgroupBreadCrumbsBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout tabContainer;

  private ViewgroupBreadCrumbsBinding(@NonNull HorizontalScrollView rootView,
      @NonNull HorizontalScrollView scrollView, @NonNull LinearLayout tabContainer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewgroupBreadCrumbsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewgroupBreadCrumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so root is the scroll view itself and not the parent; the bind
    // cast depends on that.
    View root = inflater.inflate(R.layout.viewgroup_bread_crumbs, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewgroupBreadCrumbsBinding bind(@NonNull View rootView) {
    // The root view itself is the scroll view.
    HorizontalScrollView scrollView = (HorizontalScrollView) rootView;

    // Only tabContainer is looked up. The cast above has already thrown ClassCastException if the
    // root is not a HorizontalScrollView.
    int id;
    missingId: {
      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // rootView and scrollView are the same object passed twice, so getRoot() and the scrollView
      // field always refer to one view.
      return new ViewgroupBreadCrumbsBinding((HorizontalScrollView) rootView, scrollView,
          tabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_doc_dir layout, whose ConstraintLayout root is exposed twice, through getRoot
 * and as cloudDocDirLayout. Besides the root, it resolves an ImageView, a FrameLayout, a
 * PageStatusLayout, a TextView and a BreadcrumbsLayout, each found by id under the root. Both
 * inflate overloads route through bind. bind throws a NullPointerException naming the first absent
 * id, or builds the binding once every child is present.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.clouddisk.R;
import com.netease.android.flamingo.resource.breadcrumbs.BreadcrumbsLayout;

public final class FragmentDocDirBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, not a separate child. bind assigns it from the root cast.
   */
  @NonNull
  public final ConstraintLayout cloudDocDirLayout;

  @NonNull
  public final ImageView docCreate;

  @NonNull
  public final FrameLayout fContainer;

  @NonNull
  public final PageStatusLayout fragmentContainerStatusLayout;

  @NonNull
  public final TextView spaceRight;

  @NonNull
  public final BreadcrumbsLayout tabContainer;

  private FragmentDocDirBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cloudDocDirLayout, @NonNull ImageView docCreate,
      @NonNull FrameLayout fContainer, @NonNull PageStatusLayout fragmentContainerStatusLayout,
      @NonNull TextView spaceRight, @NonNull BreadcrumbsLayout tabContainer) {
    this.rootView = rootView;
    this.cloudDocDirLayout = cloudDocDirLayout;
    this.docCreate = docCreate;
    this.fContainer = fContainer;
    this.fragmentContainerStatusLayout = fragmentContainerStatusLayout;
    this.spaceRight = spaceRight;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_doc_dir, parent, false);
    // parent must be non-null when attachToParent is true. The single-argument overload passes
    // null and false and skips this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocDirBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root itself serves as this view, so it needs no lookup or null check. Because this is
      // the first statement, a root that is not a ConstraintLayout fails here with
      // ClassCastException before any id is searched.
      ConstraintLayout cloudDocDirLayout = (ConstraintLayout) rootView;

      // Lookups run doc_create, fContainer, fragment_container_status_layout, space_right,
      // tab_container. The first missing one leaves its id set for the error path.
      id = R.id.doc_create;
      ImageView docCreate = ViewBindings.findChildViewById(rootView, id);
      if (docCreate == null) {
        break missingId;
      }

      id = R.id.fContainer;
      FrameLayout fContainer = ViewBindings.findChildViewById(rootView, id);
      if (fContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container_status_layout;
      PageStatusLayout fragmentContainerStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerStatusLayout == null) {
        break missingId;
      }

      id = R.id.space_right;
      TextView spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.tab_container;
      BreadcrumbsLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // rootView is cast again here, which gives the private root field and cloudDocDirLayout the
      // same reference.
      return new FragmentDocDirBinding((ConstraintLayout) rootView, cloudDocDirLayout, docCreate,
          fContainer, fragmentContainerStatusLayout, spaceRight, tabContainer);
    }
    // The full resource name, for example one ending in id/tab_container, identifies which lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

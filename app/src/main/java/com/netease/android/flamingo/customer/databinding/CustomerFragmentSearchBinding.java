/*
 * Binds a search screen made of a search bar and a page-status layout wrapping a non-animating
 * recycler list, all under a LinearLayout root. inflate builds the tree from its layout resource,
 * and bind resolves the three children in turn. bind returns a binding only when all three exist
 * and otherwise throws with the first missing ID.
 */
package com.netease.android.flamingo.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.core.views.NonAnimRecycleView;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.customer.R;

public final class CustomerFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list content view, which is distinct from the status container below; both are looked up
   * independently from the root.
   */
  @NonNull
  public final NonAnimRecycleView pageStatusContent;

  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final SiriusSearchBar searchBar;

  private CustomerFragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull NonAnimRecycleView pageStatusContent,
      @NonNull PageStatusLayout pageStatusLayout, @NonNull SiriusSearchBar searchBar) {
    this.rootView = rootView;
    this.pageStatusContent = pageStatusContent;
    this.pageStatusLayout = pageStatusLayout;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the tree. Only the explicit addView below attaches it, and that
    // call requires a non-null parent.
    View root = inflater.inflate(R.layout.customer__fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerFragmentSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Status content is resolved before its layout and the search bar, so if several are missing
      // the exception names page_status_content.
      id = R.id.page_status_content;
      NonAnimRecycleView pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.page_status_layout;
      PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusLayout == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top element is one, so a different
      // root type throws ClassCastException.
      return new CustomerFragmentSearchBinding((LinearLayout) rootView, pageStatusContent,
          pageStatusLayout, searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout rooted in a LinearLayout to a RecyclerView, a search bar view, an inner
 * LinearLayout and a PageStatusLayout. Both inflate overloads create the tree and pass it to bind.
 * bind resolves the four ids in order and either returns the binding or throws, naming the first
 * missing id.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.clouddisk.R;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;

public final class CloudFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SiriusSearchBar searchBar;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final PageStatusLayout statusLayout;

  /**
   * Private, so every instance comes from bind and all four fields hold views that were found.
   */
  private CloudFragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull SiriusSearchBar searchBar, @NonNull LinearLayout searchContainer,
      @NonNull PageStatusLayout statusLayout) {
    this.rootView = rootView;
    this.list = list;
    this.searchBar = searchBar;
    this.searchContainer = searchContainer;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns this layout's root instead of the parent, which is what bind
    // expects; attaching is a separate step.
    View root = inflater.inflate(R.layout.cloud__fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudFragmentSearchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // With list and status_layout both missing, the exception names list, since the walk stops
      // at the first gap.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.searchBar;
      // The assignment to the search bar type checks the class, so a different view under this id
      // throws ClassCastException.
      SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.status_layout;
      PageStatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast, after all four lookups have passed.
      return new CloudFragmentSearchBinding((LinearLayout) rootView, list, searchBar,
          searchContainer, statusLayout);
    }
    // id holds the failed lookup, turned into a "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

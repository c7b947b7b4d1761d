/*
 * Gives typed access to the customer search layout: a search bar, a search button, a navigation
 * image, a page status container and a result list. Callers get an instance from inflate, which
 * inflates the layout and hands the root to bind, or from bind directly on an existing view. bind
 * checks the five ids in order and throws on the first one that is missing.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.customer.business.R;

public final class CusbFragmentCustomerSearchBinding implements ViewBinding {
  /**
   * The root must be a LinearLayoutCompat, because bind casts the received view to that type when
   * it builds the instance.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnSearch;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final SiriusSearchBar searchBar;

  private CusbFragmentCustomerSearchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnSearch, @NonNull ImageView navigation,
      @NonNull PageStatusLayout pageStatusLayout, @NonNull RecyclerView rvSearchList,
      @NonNull SiriusSearchBar searchBar) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.navigation = navigation;
    this.pageStatusLayout = pageStatusLayout;
    this.rvSearchList = rvSearchList;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbFragmentCustomerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbFragmentCustomerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself, so bind always receives the inflated root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cusb__fragment_customer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbFragmentCustomerSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing each id before its lookup lets the code after this block report exactly which view
    // was missing. If navigation is absent, only btn_search and navigation are searched, and id
    // ends as R.id.navigation.
    missingId: {
      id = R.id.btn_search;
      AppCompatTextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.page_status_layout;
      PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusLayout == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      return new CusbFragmentCustomerSearchBinding((LinearLayoutCompat) rootView, btnSearch,
          navigation, pageStatusLayout, rvSearchList, searchBar);
    }
    // getResourceName gives the full package:id/name form used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

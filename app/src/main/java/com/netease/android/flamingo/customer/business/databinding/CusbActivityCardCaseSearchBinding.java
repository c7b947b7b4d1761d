/*
 * Binds the cusb__activity_card_case_search layout, which holds a navigation image, a
 * SiriusSearchBar, a search button text and a FragmentContainerView. inflate builds the tree and
 * calls bind. bind resolves the four children in order and requires a LinearLayoutCompat root.
 * Callers either get every field set or an exception that names the first id it could not find.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.customer.business.R;

public final class CusbActivityCardCaseSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnSearch;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final SiriusSearchBar searchBar;

  private CusbActivityCardCaseSearchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnSearch, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ImageView navigation, @NonNull SiriusSearchBar searchBar) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.fragmentContainer = fragmentContainer;
    this.navigation = navigation;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbActivityCardCaseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the caller attaches getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbActivityCardCaseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so that this call returns the layout's own root rather than
    // parent.
    View root = inflater.inflate(R.layout.cusb__activity_card_case_search, parent, false);
    // A null parent combined with attachToParent set to true makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbActivityCardCaseSearchBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The first missing view ends the block. For example, if both navigation and search_bar were
    // absent, only navigation would appear in the message.
    missingId: {
      id = R.id.btn_search;
      AppCompatTextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if the layout's root is not a
      // LinearLayoutCompat.
      return new CusbActivityCardCaseSearchBinding((LinearLayoutCompat) rootView, btnSearch,
          fragmentContainer, navigation, searchBar);
    }
    // getResourceName converts the failing id into a name in the form
    // package:id/fragment_container before it is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout cusb__fragment_cardcase, whose root is a PageStatusLayout containing a
 * RecyclerView, rvCardCase. inflate builds the tree and passes its root to bind. bind takes the
 * root itself as pageStatusLayout and resolves the list by id, throwing a NullPointerException
 * naming the id if it is absent.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.customer.business.R;

public final class CusbFragmentCardcaseBinding implements ViewBinding {
  @NonNull
  private final PageStatusLayout rootView;

  /**
   * Refers to the same object as rootView, since both point at the layout's root.
   */
  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final RecyclerView rvCardCase;

  private CusbFragmentCardcaseBinding(@NonNull PageStatusLayout rootView,
      @NonNull PageStatusLayout pageStatusLayout, @NonNull RecyclerView rvCardCase) {
    this.rootView = rootView;
    this.pageStatusLayout = pageStatusLayout;
    this.rvCardCase = rvCardCase;
  }

  @Override
  @NonNull
  public PageStatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbFragmentCardcaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbFragmentCardcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cusb__fragment_cardcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbFragmentCardcaseBinding bind(@NonNull View rootView) {
    int id;
    // The cast inside this block runs before any lookup, so a root that is not a PageStatusLayout
    // fails with a ClassCastException before rvCardCase is searched.
    missingId: {
      // The root view itself is the page status layout.
      PageStatusLayout pageStatusLayout = (PageStatusLayout) rootView;

      // findChildViewById searches only below the root and cannot return the root itself. So the
      // status layout comes from the cast above, and only the list is looked up here.
      id = R.id.rv_card_case;
      RecyclerView rvCardCase = ViewBindings.findChildViewById(rootView, id);
      if (rvCardCase == null) {
        break missingId;
      }

      return new CusbFragmentCardcaseBinding((PageStatusLayout) rootView, pageStatusLayout,
          rvCardCase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the contact search layout: a LinearLayout root with a PageStatusLayout, a RecyclerView and
 * a DslTabLayout plus three tab text views. inflate creates the view tree and passes it to bind.
 * bind resolves the six children by id in declaration order and returns a binding only when every
 * one is present; otherwise it throws, naming the first absent id. The binding keeps no state
 * beyond these final references.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.contact.business.R;

/**
 * 联系人搜索界面
 */
public final class CbFragmentContactSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DslTabLayout tab;

  @NonNull
  public final AppCompatTextView tabAll;

  @NonNull
  public final AppCompatTextView tabOrganization;

  @NonNull
  public final AppCompatTextView tabPersonal;

  private CbFragmentContactSearchBinding(@NonNull LinearLayout rootView,
      @NonNull PageStatusLayout pageStatusLayout, @NonNull RecyclerView recyclerView,
      @NonNull DslTabLayout tab, @NonNull AppCompatTextView tabAll,
      @NonNull AppCompatTextView tabOrganization, @NonNull AppCompatTextView tabPersonal) {
    this.rootView = rootView;
    this.pageStatusLayout = pageStatusLayout;
    this.recyclerView = recyclerView;
    this.tab = tab;
    this.tabAll = tabAll;
    this.tabOrganization = tabOrganization;
    this.tabPersonal = tabPersonal;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbFragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbFragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater but not attached by it, so bind receives the layout
    // root. Attaching is done afterwards with addView and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cb__fragment_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbFragmentContactSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in a fixed order and stop at the first failure. If pageStatusLayout and
    // recyclerView are found but tab is not, id is R.id.tab and the later tab views are never
    // looked up.
    missingId: {
      id = R.id.pageStatusLayout;
      PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab;
      // findChildViewById searches the descendants of rootView, so these tab views need not be
      // direct children of the root.
      DslTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tabAll;
      AppCompatTextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabOrganization;
      AppCompatTextView tabOrganization = ViewBindings.findChildViewById(rootView, id);
      if (tabOrganization == null) {
        break missingId;
      }

      id = R.id.tabPersonal;
      AppCompatTextView tabPersonal = ViewBindings.findChildViewById(rootView, id);
      if (tabPersonal == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if bind is handed a view of
      // another type.
      return new CbFragmentContactSearchBinding((LinearLayout) rootView, pageStatusLayout,
          recyclerView, tab, tabAll, tabOrganization, tabPersonal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

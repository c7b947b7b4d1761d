/*
 * Binds the inflated mail search screen to typed fields, so callers reach its list, refresh
 * container, footer, app bar and coordinator without repeated ID lookups. Either inflate overload
 * loads R.layout.mail_message_search and hands the root to bind. bind finds each child by ID. For
 * six of them it passes the found view to that section's own binding class, which makes the nested
 * bindings. The binding is built only once every lookup succeeds, and a missing view ends with an
 * exception naming its ID. All fields are final and set once in the private constructor, so an
 * instance stays tied to the single view tree it was bound from.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.android.flamingo.common.databinding.CommonLayoutSearchingBinding;
import com.netease.android.flamingo.common.ui.views.MyFooter;
import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MailMessageSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout containerFilter;

  /**
   * Nested binding made from the view found under container_label; inside it, that same view is
   * the root.
   */
  @NonNull
  public final MailMessageSearchTopLableBinding containerLabel;

  @NonNull
  public final LayoutMultiselectEditBarBinding llEditBar;

  @NonNull
  public final MailMessageSearchEmptyBinding llEmpty;

  @NonNull
  public final CommonLayoutSearchingBinding llSearchLoad;

  @NonNull
  public final LayoutMultiselectTitleBarBinding llSelectBar;

  @NonNull
  public final CoordinatorLayout mCoordinator;

  @NonNull
  public final RecyclerView mailList;

  @NonNull
  public final MyFooter myFooter;

  @NonNull
  public final MailMessageSearchHeaderBinding searchLayout;

  @NonNull
  public final SmartRefreshLayout searchSmartLayout;

  @NonNull
  public final MailMessageSearchTabFilterBinding tabFilterLayout;

  /**
   * Only bind calls this, and only after every child lookup has succeeded, so none of these
   * arguments is null at this point.
   */
  private MailMessageSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout containerFilter, @NonNull MailMessageSearchTopLableBinding containerLabel,
      @NonNull LayoutMultiselectEditBarBinding llEditBar, @NonNull MailMessageSearchEmptyBinding llEmpty,
      @NonNull CommonLayoutSearchingBinding llSearchLoad,
      @NonNull LayoutMultiselectTitleBarBinding llSelectBar,
      @NonNull CoordinatorLayout mCoordinator, @NonNull RecyclerView mailList,
      @NonNull MyFooter myFooter, @NonNull MailMessageSearchHeaderBinding searchLayout,
      @NonNull SmartRefreshLayout searchSmartLayout,
      @NonNull MailMessageSearchTabFilterBinding tabFilterLayout) {
    this.rootView = rootView;
    this.containerFilter = containerFilter;
    this.containerLabel = containerLabel;
    this.llEditBar = llEditBar;
    this.llEmpty = llEmpty;
    this.llSearchLoad = llSearchLoad;
    this.llSelectBar = llSelectBar;
    this.mCoordinator = mCoordinator;
    this.mailList = mailList;
    this.myFooter = myFooter;
    this.searchLayout = searchLayout;
    this.searchSmartLayout = searchSmartLayout;
    this.tabFilterLayout = tabFilterLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater creates no layout parameters for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. A given parent only supplies layout parameters, and attaching
    // is done below, so bind always receives the bare root.
    View root = inflater.inflate(R.layout.mail_message_search, parent, false);
    // Passing true for attachToParent with a null parent fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailMessageSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the ID that was not
    // found. The success path returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.container_filter;
      AppBarLayout containerFilter = ViewBindings.findChildViewById(rootView, id);
      if (containerFilter == null) {
        break missingId;
      }

      id = R.id.container_label;
      View containerLabel = ViewBindings.findChildViewById(rootView, id);
      if (containerLabel == null) {
        break missingId;
      }
      // Each included section is bound right after it is found. A view missing inside that section
      // throws from the nested bind before any later outer lookup runs.
      MailMessageSearchTopLableBinding binding_containerLabel = MailMessageSearchTopLableBinding.bind(containerLabel);

      id = R.id.ll_edit_bar;
      View llEditBar = ViewBindings.findChildViewById(rootView, id);
      if (llEditBar == null) {
        break missingId;
      }
      LayoutMultiselectEditBarBinding binding_llEditBar = LayoutMultiselectEditBarBinding.bind(llEditBar);

      id = R.id.ll_empty;
      View llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      MailMessageSearchEmptyBinding binding_llEmpty = MailMessageSearchEmptyBinding.bind(llEmpty);

      id = R.id.ll_search_load;
      View llSearchLoad = ViewBindings.findChildViewById(rootView, id);
      if (llSearchLoad == null) {
        break missingId;
      }
      CommonLayoutSearchingBinding binding_llSearchLoad = CommonLayoutSearchingBinding.bind(llSearchLoad);

      id = R.id.ll_select_bar;
      View llSelectBar = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBar == null) {
        break missingId;
      }
      LayoutMultiselectTitleBarBinding binding_llSelectBar = LayoutMultiselectTitleBarBinding.bind(llSelectBar);

      id = R.id.m_coordinator;
      CoordinatorLayout mCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (mCoordinator == null) {
        break missingId;
      }

      id = R.id.mailList;
      RecyclerView mailList = ViewBindings.findChildViewById(rootView, id);
      if (mailList == null) {
        break missingId;
      }

      id = R.id.my_footer;
      MyFooter myFooter = ViewBindings.findChildViewById(rootView, id);
      if (myFooter == null) {
        break missingId;
      }

      id = R.id.search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      MailMessageSearchHeaderBinding binding_searchLayout = MailMessageSearchHeaderBinding.bind(searchLayout);

      id = R.id.search_smart_layout;
      SmartRefreshLayout searchSmartLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSmartLayout == null) {
        break missingId;
      }

      id = R.id.tab_filter_layout;
      View tabFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabFilterLayout == null) {
        break missingId;
      }
      MailMessageSearchTabFilterBinding binding_tabFilterLayout = MailMessageSearchTabFilterBinding.bind(tabFilterLayout);

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MailMessageSearchBinding((LinearLayout) rootView, containerFilter,
          binding_containerLabel, binding_llEditBar, binding_llEmpty, binding_llSearchLoad,
          binding_llSelectBar, mCoordinator, mailList, myFooter, binding_searchLayout,
          searchSmartLayout, binding_tabFilterLayout);
    }
    // Example: if mailList is absent, id is still R.id.mailList at the break. The message then
    // ends with the full resource name that getResourceName returns for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

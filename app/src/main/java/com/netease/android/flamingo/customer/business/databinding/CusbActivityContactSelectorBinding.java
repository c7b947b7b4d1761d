/*
 * Binds the contact selector screen's ConstraintLayout tree to twenty-two typed child references.
 * inflate builds R.layout.cusb_activity_contact_selector, may add it to a parent, and hands the
 * root to bind. bind looks up every required ID in a fixed order and passes the results to the
 * private constructor. Three children (bottomSheet, emptyLayout, searchFragmentContainer) are
 * stored as their own binding objects rather than as plain views. A missing ID ends binding with a
 * NullPointerException that names it, so no partly filled instance is ever returned.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.contact.databinding.ContactViewSelectedContactBinding;
import com.netease.android.flamingo.customer.business.R;

public final class CusbActivityContactSelectorBinding implements ViewBinding {
  /**
   * The root of the inflated tree is kept private and handed out only through getRoot, whose
   * return type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomBg;

  @NonNull
  public final Group bottomGroup;

  /**
   * This holds a nested binding, not the view itself; bind wraps the found bottomSheet view in
   * ContactViewSelectedContactBinding before storing it.
   */
  @NonNull
  public final ContactViewSelectedContactBinding bottomSheet;

  @NonNull
  public final TextView createTeam;

  @NonNull
  public final FrameLayout customLayout;

  /**
   * Like bottomSheet, this is a wrapper binding built by bind from the empty_layout view.
   */
  @NonNull
  public final CubsCustomerContactEmptyBinding emptyLayout;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView navigationRound;

  @NonNull
  public final TextView ok;

  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final FrameLayout rightView;

  @NonNull
  public final SiriusSearchBar searchBar;

  /**
   * This is a wrapper binding built from the search_fragment_container view, not the raw view.
   */
  @NonNull
  public final CusbCustomerContactSeatchLayoutBinding searchFragmentContainer;

  @NonNull
  public final CoordinatorLayout selectedContactLayout;

  @NonNull
  public final RecyclerView selectedRv;

  @NonNull
  public final View splitLine;

  @NonNull
  public final View titleBarBg;

  @NonNull
  public final View touchOutside;

  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, after each argument has been
   * found non-null; it only stores references.
   */
  private CusbActivityContactSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomBg, @NonNull Group bottomGroup,
      @NonNull ContactViewSelectedContactBinding bottomSheet, @NonNull TextView createTeam,
      @NonNull FrameLayout customLayout, @NonNull CubsCustomerContactEmptyBinding emptyLayout,
      @NonNull ImageView expand, @NonNull View line, @NonNull ImageView navigationRound,
      @NonNull TextView ok, @NonNull PageStatusLayout pageStatusLayout,
      @NonNull FrameLayout rightView, @NonNull SiriusSearchBar searchBar,
      @NonNull CusbCustomerContactSeatchLayoutBinding searchFragmentContainer,
      @NonNull CoordinatorLayout selectedContactLayout, @NonNull RecyclerView selectedRv,
      @NonNull View splitLine, @NonNull View titleBarBg, @NonNull View touchOutside,
      @NonNull TextView tvSelectNum, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.bottomGroup = bottomGroup;
    this.bottomSheet = bottomSheet;
    this.createTeam = createTeam;
    this.customLayout = customLayout;
    this.emptyLayout = emptyLayout;
    this.expand = expand;
    this.line = line;
    this.navigationRound = navigationRound;
    this.ok = ok;
    this.pageStatusLayout = pageStatusLayout;
    this.rightView = rightView;
    this.searchBar = searchBar;
    this.searchFragmentContainer = searchFragmentContainer;
    this.selectedContactLayout = selectedContactLayout;
    this.selectedRv = selectedRv;
    this.splitLine = splitLine;
    this.titleBarBg = titleBarBg;
    this.touchOutside = touchOutside;
    this.tvSelectNum = tvSelectNum;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  /**
   * This returns the same object bind received, the top of the inflated layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build LayoutParams from, so the root's layout_*
   * attributes are not applied, and the view is attached nowhere.
   */
  @NonNull
  public static CusbActivityContactSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate with attachToRoot false, so LayoutParams match the parent type
   * while adding the view stays under this method's control. When attachToParent is true, parent
   * must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static CusbActivityContactSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cusb_activity_contact_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing ID throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first failure. For example, if bottom_bg is
   * found but bottomGroup is not, id holds R.id.bottomGroup at the break, the message names
   * bottomGroup, and no later ID is searched. The final cast throws ClassCastException if the root
   * is not a ConstraintLayout.
   */
  @NonNull
  public static CusbActivityContactSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_bg;
      Space bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.bottomGroup;
      Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The nested binding is created right after its container is found, before the next ID is
      // checked; exceptions from that bind propagate out of this one.
      ContactViewSelectedContactBinding bottomSheetBinding = ContactViewSelectedContactBinding.bind(bottomSheet);

      id = R.id.create_team;
      TextView createTeam = ViewBindings.findChildViewById(rootView, id);
      if (createTeam == null) {
        break missingId;
      }

      id = R.id.custom_layout;
      FrameLayout customLayout = ViewBindings.findChildViewById(rootView, id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The empty_layout view is wrapped here the same way, before expand is looked up.
      CubsCustomerContactEmptyBinding emptyLayoutBinding = CubsCustomerContactEmptyBinding.bind(emptyLayout);

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.navigationRound;
      ImageView navigationRound = ViewBindings.findChildViewById(rootView, id);
      if (navigationRound == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.page_status_layout;
      PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusLayout == null) {
        break missingId;
      }

      id = R.id.right_view;
      FrameLayout rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_fragment_container;
      View searchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentContainer == null) {
        break missingId;
      }
      // The search container view is wrapped immediately after it is found.
      CusbCustomerContactSeatchLayoutBinding searchFragmentContainerBinding = CusbCustomerContactSeatchLayoutBinding.bind(searchFragmentContainer);

      id = R.id.selectedContactLayout;
      CoordinatorLayout selectedContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedContactLayout == null) {
        break missingId;
      }

      id = R.id.selected_rv;
      RecyclerView selectedRv = ViewBindings.findChildViewById(rootView, id);
      if (selectedRv == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.title_bar_bg;
      View titleBarBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBg == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      TextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The argument order must match the
      // constructor, because several parameters share the types View, TextView or FrameLayout, and
      // a swap would still compile.
      return new CusbActivityContactSelectorBinding((ConstraintLayout) rootView, bottomBg,
          bottomGroup, bottomSheetBinding, createTeam, customLayout, emptyLayoutBinding, expand,
          line, navigationRound, ok, pageStatusLayout, rightView, searchBar, searchFragmentContainerBinding,
          selectedContactLayout, selectedRv, splitLine, titleBarBg, touchOutside, tvSelectNum,
          tvTips, tvTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the twenty child views of contact__activity_contact_select together with its
 * ConstraintLayout root. inflate builds the tree and delegates to bind. bind runs the lookups in a
 * fixed order and either returns a holder with every field set or throws for the first id it
 * cannot find. The bottomSheet entry is a nested ContactViewSelectedContactBinding, so the
 * children inside it are reached through that object instead of through fields here. The holder
 * has no other state and none of its fields change after construction.
 */
package com.netease.android.flamingo.contact.databinding;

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
import com.netease.android.flamingo.contact.R;

public final class ContactActivityContactSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomBg;

  /**
   * A ConstraintLayout Group does not contain children. It applies settings such as visibility to
   * the views it references, so hiding bottomGroup affects views that are held in other fields.
   */
  @NonNull
  public final Group bottomGroup;

  /**
   * This is the only field that is a binding rather than a view. bind builds it from the view with
   * id bottomSheet.
   */
  @NonNull
  public final ContactViewSelectedContactBinding bottomSheet;

  @NonNull
  public final TextView createTeam;

  @NonNull
  public final FrameLayout customLayout;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final FrameLayout fContainer;

  /**
   * line, splitLine, titleBarBg and touchOutside are typed as plain View, so only View methods can
   * be used on them without a cast.
   */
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

  @NonNull
  public final FrameLayout searchFragmentContainer;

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
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument against null.
   */
  private ContactActivityContactSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomBg, @NonNull Group bottomGroup,
      @NonNull ContactViewSelectedContactBinding bottomSheet, @NonNull TextView createTeam,
      @NonNull FrameLayout customLayout, @NonNull ImageView expand, @NonNull FrameLayout fContainer,
      @NonNull View line, @NonNull ImageView navigationRound, @NonNull TextView ok,
      @NonNull PageStatusLayout pageStatusLayout, @NonNull FrameLayout rightView,
      @NonNull SiriusSearchBar searchBar, @NonNull FrameLayout searchFragmentContainer,
      @NonNull CoordinatorLayout selectedContactLayout, @NonNull RecyclerView selectedRv,
      @NonNull View splitLine, @NonNull View titleBarBg, @NonNull View touchOutside,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.bottomGroup = bottomGroup;
    this.bottomSheet = bottomSheet;
    this.createTeam = createTeam;
    this.customLayout = customLayout;
    this.expand = expand;
    this.fContainer = fContainer;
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
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactActivityContactSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params, because inflation never attaches. Root insertion
   * happens through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ContactActivityContactSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact__activity_contact_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactActivityContactSelectBinding bind(@NonNull View rootView) {
    // id holds the id of the current lookup. After a break it identifies the first missing view,
    // and the error message is built from it.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing. For
      // example, a layout lacking both ok and tvTitle fails on ok, because ok is looked up first.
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
      // bottomSheet is fetched as a plain View because the nested binding's bind takes that view
      // and resolves its own children.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The nested bind runs here, before the lookups from create_team onward. Any failure it
      // raises therefore comes ahead of checks on those later ids.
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

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.fContainer;
      FrameLayout fContainer = ViewBindings.findChildViewById(rootView, id);
      if (fContainer == null) {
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

      // This lookup uses the id search_bar, not the searchBar id that the search screen's binding
      // expects. A layout built for one of these bindings cannot be bound by the other.
      id = R.id.search_bar;
      SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_fragment_container;
      FrameLayout searchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentContainer == null) {
        break missingId;
      }

      id = R.id.selectedContactLayout;
      CoordinatorLayout selectedContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedContactLayout == null) {
        break missingId;
      }

      id = R.id.selectedRv;
      // selectedRv is returned without an adapter or layout manager attached here, so the caller
      // must set those before it shows items.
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout, otherwise
      // ClassCastException is thrown. Every argument has been checked against null at this point.
      return new ContactActivityContactSelectBinding((ConstraintLayout) rootView, bottomBg,
          bottomGroup, bottomSheetBinding, createTeam, customLayout, expand, fContainer, line,
          navigationRound, ok, pageStatusLayout, rightView, searchBar, searchFragmentContainer,
          selectedContactLayout, selectedRv, splitLine, titleBarBg, touchOutside, tvTitle);
    }
    // Only the first missing id reaches this point. For example, when ok is absent, id is still
    // R.id.ok and the message ends with its package:id/ok name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with a message is thrown, rather than returning null, so callers
    // never receive a holder that is partly filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

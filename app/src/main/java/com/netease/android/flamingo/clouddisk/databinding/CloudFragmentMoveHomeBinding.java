/*
 * Binds a layout rooted in a ConstraintLayout to ten typed fields: an app bar, two ImageViews, two
 * TextViews, two inner ConstraintLayouts, a PageStatusLayout, a RecyclerView and a
 * SmartRefreshLayout. Both inflate overloads build the view tree and hand it to bind. bind checks
 * the ten ids one after another. It either returns a binding with every field filled or throws,
 * naming the first absent id. The binding keeps no state beyond these final references, so it
 * stays tied to the tree it was built from.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.clouddisk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CloudFragmentMoveHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView corpIcon;

  @NonNull
  public final TextView corpText;

  @NonNull
  public final ConstraintLayout corporateSpace;

  @NonNull
  public final PageStatusLayout listContainer;

  @NonNull
  public final ImageView personalIcon;

  @NonNull
  public final ConstraintLayout personalSpace;

  @NonNull
  public final TextView personalText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Only bind calls this, so all ten view arguments come from successful lookups and the public
   * fields are never null.
   */
  private CloudFragmentMoveHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView corpIcon, @NonNull TextView corpText,
      @NonNull ConstraintLayout corporateSpace, @NonNull PageStatusLayout listContainer,
      @NonNull ImageView personalIcon, @NonNull ConstraintLayout personalSpace,
      @NonNull TextView personalText, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.corpIcon = corpIcon;
    this.corpText = corpText;
    this.corporateSpace = corporateSpace;
    this.listContainer = listContainer;
    this.personalIcon = personalIcon;
    this.personalSpace = personalSpace;
    this.personalText = personalText;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudFragmentMoveHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudFragmentMoveHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root itself rather than the parent, which is what
    // bind must receive; the addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.cloud_fragment_move_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudFragmentMoveHomeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the earliest is
      // reported; for example, with corp_text and recyclerView both absent the message names
      // corp_text.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.corp_icon;
      ImageView corpIcon = ViewBindings.findChildViewById(rootView, id);
      if (corpIcon == null) {
        break missingId;
      }

      id = R.id.corp_text;
      TextView corpText = ViewBindings.findChildViewById(rootView, id);
      if (corpText == null) {
        break missingId;
      }

      id = R.id.corporate_space;
      ConstraintLayout corporateSpace = ViewBindings.findChildViewById(rootView, id);
      if (corporateSpace == null) {
        break missingId;
      }

      // The assignment to PageStatusLayout checks the type, so a view with this id but of another
      // class throws ClassCastException instead of the missing-view exception.
      id = R.id.list_container;
      PageStatusLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.personal_icon;
      ImageView personalIcon = ViewBindings.findChildViewById(rootView, id);
      if (personalIcon == null) {
        break missingId;
      }

      id = R.id.personal_space;
      ConstraintLayout personalSpace = ViewBindings.findChildViewById(rootView, id);
      if (personalSpace == null) {
        break missingId;
      }

      id = R.id.personal_text;
      TextView personalText = ViewBindings.findChildViewById(rootView, id);
      if (personalText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, matching the field and the
      // getRoot return type.
      return new CloudFragmentMoveHomeBinding((ConstraintLayout) rootView, appBarLayout, corpIcon,
          corpText, corporateSpace, listContainer, personalIcon, personalSpace, personalText,
          recyclerView, smartRefreshLayout);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

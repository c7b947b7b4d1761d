/*
 * Holds typed references to the views of the activity_team_ack_detail layout: a filter bar and a
 * title bar, each wrapped in its own nested binding, and a ViewPager2. Both inflate overloads
 * inflate the layout and hand the root to bind. bind looks up every required child by ID and
 * either builds the binding or throws. Callers then reach the views through the public final
 * fields and getRoot.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.android.flamingo.im.R;

public final class ActivityTeamAckDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutImTabFilterBinding filterBar;

  @NonNull
  public final LayoutImTitleBinding vgTitleAckDetail;

  @NonNull
  public final ViewPager2 vpAckDetail;

  private ActivityTeamAckDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutImTabFilterBinding filterBar, @NonNull LayoutImTitleBinding vgTitleAckDetail,
      @NonNull ViewPager2 vpAckDetail) {
    this.rootView = rootView;
    this.filterBar = filterBar;
    this.vgTitleAckDetail = vgTitleAckDetail;
    this.vpAckDetail = vpAckDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamAckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamAckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from the
    // parent's attributes. Attaching is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_team_ack_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamAckDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the view that was missing. For example, if filter_bar is found but
    // vg_title_ack_detail is not, the exception names vg_title_ack_detail.
    missingId: {
      id = R.id.filter_bar;
      View filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }
      LayoutImTabFilterBinding binding_filterBar = LayoutImTabFilterBinding.bind(filterBar);

      id = R.id.vg_title_ack_detail;
      View vgTitleAckDetail = ViewBindings.findChildViewById(rootView, id);
      if (vgTitleAckDetail == null) {
        break missingId;
      }
      LayoutImTitleBinding binding_vgTitleAckDetail = LayoutImTitleBinding.bind(vgTitleAckDetail);

      id = R.id.vp_ack_detail;
      ViewPager2 vpAckDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpAckDetail == null) {
        break missingId;
      }

      return new ActivityTeamAckDetailBinding((ConstraintLayout) rootView, binding_filterBar,
          binding_vgTitleAckDetail, vpAckDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout with a LinearLayout root to its status view, CommonTabLayout and ViewPager2,
 * which callers reach as public final fields. inflate builds the layout detached and hands it to
 * bind, or bind can be given an existing view directly. bind resolves the three ids in order and
 * throws a NullPointerException naming the first missing one, so a binding always has all three
 * views.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.android.core.views.tablayout.CommonTabLayout;
import com.netease.android.flamingo.R;

public final class FragmentBottomTabWithNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusView;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ViewPager2 tabPager;

  private FragmentBottomTabWithNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull View statusView, @NonNull CommonTabLayout tabLayout, @NonNull ViewPager2 tabPager) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.tabLayout = tabLayout;
    this.tabPager = tabPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomTabWithNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomTabWithNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root, which bind casts to
    // LinearLayout; passing parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_bottom_tab_with_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if tabLayout is absent, status_view is found first, then id becomes
   * R.id.tabLayout, the lookup returns null, and the error names tabLayout without tabPager ever
   * being searched.
   */
  @NonNull
  public static FragmentBottomTabWithNavigationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabPager;
      ViewPager2 tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, even when all
      // three children were found.
      return new FragmentBottomTabWithNavigationBinding((LinearLayout) rootView, statusView,
          tabLayout, tabPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

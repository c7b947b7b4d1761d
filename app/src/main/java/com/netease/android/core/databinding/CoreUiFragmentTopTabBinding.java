/*
 * Binds the top-tab fragment layout: a LinearLayout root that holds a SlidingTabLayout, a divider
 * view and a ViewPager2. The inflate overloads create the layout and pass the root to bind. bind
 * resolves the divider, the tab strip and the pager in that order, and throws on the first missing
 * one, so every field of a built binding is set.
 */
package com.netease.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.android.core.R;
import com.netease.android.core.views.tablayout.SlidingTabLayout;

public final class CoreUiFragmentTopTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so the layout may use any view class for the divider without failing the
   * lookup.
   */
  @NonNull
  public final View tabDivider;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private CoreUiFragmentTopTabBinding(@NonNull LinearLayout rootView, @NonNull View tabDivider,
      @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabDivider = tabDivider;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreUiFragmentTopTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreUiFragmentTopTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, and only when requested; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.core__ui_fragment_top_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreUiFragmentTopTabBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if tabDivider and tabLayout are found but
    // viewPager is not, id is R.id.viewPager when the block is left, and the message names it.
    missingId: {
      id = R.id.tabDivider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All three views were found. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new CoreUiFragmentTopTabBinding((LinearLayout) rootView, tabDivider, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

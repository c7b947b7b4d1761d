/*
 * Binds the bottom-tab fragment layout: a ConstraintLayout root that holds a CommonTabLayout and a
 * ViewPager2 for callers to wire together. Both inflate overloads end in bind. bind resolves
 * tabLayout and then tabPager by ID, so a binding is built only when both exist.
 */
package com.netease.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.android.core.R;
import com.netease.android.core.views.tablayout.CommonTabLayout;

public final class CoreUiFragmentBottomTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ViewPager2 tabPager;

  private CoreUiFragmentBottomTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTabLayout tabLayout, @NonNull ViewPager2 tabPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabPager = tabPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreUiFragmentBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreUiFragmentBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for layout parameters; addView below
    // attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.core__ui_fragment_bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreUiFragmentBottomTabBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If tabLayout is found but tabPager is missing, id is
    // R.id.tabPager, and the message built after the block names it.
    missingId: {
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

      // Reaching this line means both lookups succeeded. The root must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new CoreUiFragmentBottomTabBinding((ConstraintLayout) rootView, tabLayout, tabPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

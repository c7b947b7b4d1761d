/*
 * Wraps a layout that is just a ViewPager2 with no children to look up, so binding needs no id
 * search at all.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.android.flamingo.mail.R;

public final class SuperViewpagerLayoutBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 mViewPager;

  private SuperViewpagerLayoutBinding(@NonNull ViewPager2 rootView,
      @NonNull ViewPager2 mViewPager) {
    this.rootView = rootView;
    this.mViewPager = mViewPager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperViewpagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperViewpagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent is used only for layout parameters; addView then does the
    // attaching.
    View root = inflater.inflate(R.layout.super_viewpager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperViewpagerLayoutBinding bind(@NonNull View rootView) {
    // Only null is checked here; a root that is not a ViewPager2 fails at the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mViewPager and the root are the same object, so getRoot and mViewPager can be used
    // interchangeably.
    ViewPager2 mViewPager = (ViewPager2) rootView;

    return new SuperViewpagerLayoutBinding((ViewPager2) rootView, mViewPager);
  }
}

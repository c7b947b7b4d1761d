/*
 * Binds R.layout.layout_more_panel, whose root is itself the ViewPager, so no child lookups are
 * done. inflate creates the tree and forwards it to bind, which checks for null and casts.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.netease.android.flamingo.im.R;

public final class LayoutMorePanelBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  /**
   * Same ViewPager as rootView, exposed under its own field name.
   */
  @NonNull
  public final ViewPager vpagerMorePanel;

  private LayoutMorePanelBinding(@NonNull ViewPager rootView, @NonNull ViewPager vpagerMorePanel) {
    this.rootView = rootView;
    this.vpagerMorePanel = vpagerMorePanel;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMorePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_more_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMorePanelBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and leave both fields null, so the
    // failure is raised here with rootView named.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ViewPager.
    ViewPager vpagerMorePanel = (ViewPager) rootView;

    return new LayoutMorePanelBinding((ViewPager) rootView, vpagerMorePanel);
  }
}

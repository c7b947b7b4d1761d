/*
 * Gives typed, final references to the views of the activity_introduction layout. Both inflate
 * overloads create the view tree and pass its root to bind. bind looks up each required child by
 * id once and stores it, and getRoot returns that same root. The fields point into the one tree
 * they were bound from, so a fresh inflate yields a separate binding with its own views.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.netease.android.flamingo.Indicator;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.WelcomeVideoView;

/**
 * Welcome screen. The root is a CoordinatorLayout because scBase, the login sheet that holds the
 * LoginFragment, is driven by a BottomSheetBehavior.
 */
public final class ActivityIntroductionBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot with the narrower CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Indicator animateIndicator;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final FrameLayout scBase;

  @NonNull
  public final WelcomeVideoView videoView;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityIntroductionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Indicator animateIndicator,
      @NonNull View bgView,
      @NonNull TextView loginBtn,
      @NonNull FrameLayout scBase,
      @NonNull WelcomeVideoView videoView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.animateIndicator = animateIndicator;
    this.bgView = bgView;
    this.loginBtn = loginBtn;
    this.scBase = scBase;
    this.videoView = videoView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no layout params from a container; use the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because the inflater then returns the layout's
    // own root rather than the parent, and that root is what bind must search; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_introduction, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since the root is added to it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroductionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first absent view. For example, with no
    // login_btn the id stays R.id.login_btn, scBase and the later views are never searched, and
    // the exception names login_btn.
    missingId: {
      id = R.id.animate_indicator;
      Indicator animateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (animateIndicator == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.sc_base;
      FrameLayout scBase = ViewBindings.findChildViewById(rootView, id);
      if (scBase == null) {
        break missingId;
      }

      id = R.id.video_view;
      WelcomeVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be the layout's CoordinatorLayout root; any other view fails this cast with
      // a ClassCastException.
      return new ActivityIntroductionBinding((CoordinatorLayout) rootView, animateIndicator, bgView, loginBtn, scBase, videoView, viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

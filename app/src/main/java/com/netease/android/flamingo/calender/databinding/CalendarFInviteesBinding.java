/*
 * Binds the calendar_f_invitees layout. bind looks up the accept, all and refuse text views, a
 * DslTabLayout and a ViewPager2 under a LinearLayout root, and builds the binding only when all
 * five are present. The binding holds references only and does nothing to connect tabLayout with
 * viewPager.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.calender.R;

public final class CalendarFInviteesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView accept;

  @NonNull
  public final AppCompatTextView all;

  @NonNull
  public final AppCompatTextView refuse;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private CalendarFInviteesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView accept, @NonNull AppCompatTextView all,
      @NonNull AppCompatTextView refuse, @NonNull DslTabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.accept = accept;
    this.all = all;
    this.refuse = refuse;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFInviteesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so bind receives the layout root, then attaches by hand if
   * asked; a true flag with a null parent throws NullPointerException from addView.
   */
  @NonNull
  public static CalendarFInviteesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_f_invitees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFInviteesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break leaves id pointing at the failed view. For
    // example, if tabLayout is missing, accept, all and refuse are found, id becomes
    // R.id.tabLayout, and viewPager is never searched.
    missingId: {
      id = R.id.accept;
      AppCompatTextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.all;
      AppCompatTextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.refuse;
      AppCompatTextView refuse = ViewBindings.findChildViewById(rootView, id);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new CalendarFInviteesBinding((LinearLayout) rootView, accept, all, refuse, tabLayout,
          viewPager);
    }
    // getResourceName expands the ID into its package:type/entry name for the message, so the case
    // above gives a name ending in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the contact home layout: a segment tab strip, a view with the tab_bg
 * id and a ViewPager2 under a ConstraintLayout root. inflate builds the view tree and always hands
 * it to bind. bind finds each child in a fixed order and throws on the first one that is absent,
 * so a returned binding has every field set.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.android.core.views.tablayout.SegmentTabLayout;
import com.netease.android.flamingo.mail.R;

public final class MailFragmentContactHomeBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SegmentTabLayout tab;

  @NonNull
  public final View tabBg;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind after all three children were found.
   */
  private MailFragmentContactHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SegmentTabLayout tab, @NonNull View tabBg, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.tabBg = tabBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentContactHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentContactHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is left false, so the parent only supplies layout params
    // and the flag alone decides on addView; with attachToParent true a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.mail__fragment_contact_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentContactHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and leaves id on the lookup that failed; if tab
    // is found but tab_bg is not, id holds R.id.tab_bg and the message names it.
    missingId: {
      id = R.id.tab;
      SegmentTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab_bg;
      View tabBg = ViewBindings.findChildViewById(rootView, id);
      if (tabBg == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new MailFragmentContactHomeBinding((ConstraintLayout) rootView, tab, tabBg, viewPager);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

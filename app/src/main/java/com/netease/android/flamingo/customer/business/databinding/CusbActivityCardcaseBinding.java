/*
 * Binds the cusb__activity_cardcase layout: a DslTabLayout with three text tabs and a ViewPager2.
 * inflate creates the tree and delegates to bind. bind resolves each view once, in field order,
 * under a LinearLayoutCompat root. An instance exists only when all five views were found.
 * Otherwise construction stops with an exception naming the first absent id.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.customer.business.R;

public final class CusbActivityCardcaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final DslTabLayout tab;

  @NonNull
  public final AppCompatTextView tabAll;

  @NonNull
  public final AppCompatTextView tabOrganization;

  @NonNull
  public final AppCompatTextView tabPersonal;

  @NonNull
  public final ViewPager2 viewPager;

  private CusbActivityCardcaseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull DslTabLayout tab, @NonNull AppCompatTextView tabAll,
      @NonNull AppCompatTextView tabOrganization, @NonNull AppCompatTextView tabPersonal,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.tabAll = tabAll;
    this.tabOrganization = tabOrganization;
    this.tabPersonal = tabPersonal;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbActivityCardcaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbActivityCardcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as this layout's root. Attaching is handled below, so
    // bind never receives parent.
    View root = inflater.inflate(R.layout.cusb__activity_cardcase, parent, false);
    // This branch requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbActivityCardcaseBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null. If both tabOrganization and view_pager were missing, the
    // message would name only tabOrganization.
    missingId: {
      id = R.id.tab;
      DslTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // The ids here mix camelCase and snake_case, so a missing-view message shows the id exactly
      // as declared, for example id/tabAll.
      id = R.id.tabAll;
      AppCompatTextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabOrganization;
      AppCompatTextView tabOrganization = ViewBindings.findChildViewById(rootView, id);
      if (tabOrganization == null) {
        break missingId;
      }

      id = R.id.tabPersonal;
      AppCompatTextView tabPersonal = ViewBindings.findChildViewById(rootView, id);
      if (tabPersonal == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat. Otherwise this cast throws a ClassCastException
      // after every child has been found.
      return new CusbActivityCardcaseBinding((LinearLayoutCompat) rootView, tab, tabAll,
          tabOrganization, tabPersonal, viewPager);
    }
    // The id from the failed lookup becomes a name in the form package:id/tab, which completes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

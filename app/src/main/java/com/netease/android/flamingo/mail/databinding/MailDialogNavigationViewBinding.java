/*
 * Binds the navigation dialog layout, a LinearLayout root holding a DslTabLayout, a ViewPager2,
 * several AppCompatTextViews and plain Views, to typed fields. Callers inflate through either
 * inflate overload, or call bind on an existing root. bind looks up ten children in a fixed order
 * and reuses the root itself as container. It throws as soon as one child is missing, naming that
 * id. Fields are final and set once, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.netease.android.flamingo.mail.databinding;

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
import com.netease.android.flamingo.mail.R;

public final class MailDialogNavigationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root. bind sets it from rootView by a cast, never by id, so it cannot be
   * reported missing.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View mailNavigationHolder;

  @NonNull
  public final ViewPager2 rvTab;

  @NonNull
  public final View starBadge;

  @NonNull
  public final AppCompatTextView tabCustom;

  @NonNull
  public final AppCompatTextView tabFlag;

  @NonNull
  public final AppCompatTextView tabFold;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final LinearLayout tabStarContact;

  @NonNull
  public final AppCompatTextView tabStarText;

  @NonNull
  public final AppCompatTextView tabSubMail;

  /**
   * Private, so every instance comes from bind with all ten looked-up views already checked
   * non-null.
   */
  private MailDialogNavigationViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View mailNavigationHolder,
      @NonNull ViewPager2 rvTab, @NonNull View starBadge, @NonNull AppCompatTextView tabCustom,
      @NonNull AppCompatTextView tabFlag, @NonNull AppCompatTextView tabFold,
      @NonNull DslTabLayout tabLayout, @NonNull LinearLayout tabStarContact,
      @NonNull AppCompatTextView tabStarText, @NonNull AppCompatTextView tabSubMail) {
    this.rootView = rootView;
    this.container = container;
    this.mailNavigationHolder = mailNavigationHolder;
    this.rvTab = rvTab;
    this.starBadge = starBadge;
    this.tabCustom = tabCustom;
    this.tabFlag = tabFlag;
    this.tabFold = tabFold;
    this.tabLayout = tabLayout;
    this.tabStarContact = tabStarContact;
    this.tabStarText = tabStarText;
    this.tabSubMail = tabSubMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and skips attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; attaching happens below through addView, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mail_dialog_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogNavigationViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // Taken before any lookup and without setting id. A root that is not a LinearLayout throws
      // ClassCastException here, before any child is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.mail_navigation_holder;
      View mailNavigationHolder = ViewBindings.findChildViewById(rootView, id);
      if (mailNavigationHolder == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      // Each lookup result is assigned to the field's declared class, so a view of another class
      // under one of these ids also fails inside bind.
      ViewPager2 rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.star_badge;
      View starBadge = ViewBindings.findChildViewById(rootView, id);
      if (starBadge == null) {
        break missingId;
      }

      id = R.id.tabCustom;
      AppCompatTextView tabCustom = ViewBindings.findChildViewById(rootView, id);
      if (tabCustom == null) {
        break missingId;
      }

      id = R.id.tabFlag;
      AppCompatTextView tabFlag = ViewBindings.findChildViewById(rootView, id);
      if (tabFlag == null) {
        break missingId;
      }

      id = R.id.tabFold;
      AppCompatTextView tabFold = ViewBindings.findChildViewById(rootView, id);
      if (tabFold == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabStarContact;
      LinearLayout tabStarContact = ViewBindings.findChildViewById(rootView, id);
      if (tabStarContact == null) {
        break missingId;
      }

      id = R.id.tab_star_text;
      AppCompatTextView tabStarText = ViewBindings.findChildViewById(rootView, id);
      if (tabStarText == null) {
        break missingId;
      }

      id = R.id.tabSubMail;
      AppCompatTextView tabSubMail = ViewBindings.findChildViewById(rootView, id);
      if (tabSubMail == null) {
        break missingId;
      }

      // All ten lookups passed. The root is cast again for rootView and also passed as container,
      // so both fields refer to the same LinearLayout.
      return new MailDialogNavigationViewBinding((LinearLayout) rootView, container,
          mailNavigationHolder, rvTab, starBadge, tabCustom, tabFlag, tabFold, tabLayout,
          tabStarContact, tabStarText, tabSubMail);
    }
    // id holds the id whose lookup failed. For example, if only tabSubMail is absent, nine lookups
    // pass, the last break leaves id at tabSubMail, and the message ends with its full resource
    // name, of the form package:id/tabSubMail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the star-contact selector layout, so callers reach them
 * without their own id lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind can also be called directly on a root inflated elsewhere. bind checks every required
 * child, casts the root to PageStatusLayout and fills the final fields once through the private
 * constructor. The root is exposed twice, through getRoot and through pageStatusLayout.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.common.ui.views.MaxHeightRecyclerView;
import com.netease.android.flamingo.mail.R;

public final class MailDialogNavigationStarSelectorItemBinding implements ViewBinding {
  @NonNull
  private final PageStatusLayout rootView;

  @NonNull
  public final LinearLayout addStarContact;

  @NonNull
  public final TextView manageStarContact;

  @NonNull
  public final RelativeLayout pageStatusContent;

  /**
   * Same object as the root. bind assigns it by casting rootView, not by an id lookup, so it can
   * never be the id named in the missing-view error.
   */
  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final MaxHeightRecyclerView rvStarContact;

  @NonNull
  public final View split;

  /**
   * Private, so instances come only from bind, after all five child lookups have succeeded.
   */
  private MailDialogNavigationStarSelectorItemBinding(@NonNull PageStatusLayout rootView,
      @NonNull LinearLayout addStarContact, @NonNull TextView manageStarContact,
      @NonNull RelativeLayout pageStatusContent, @NonNull PageStatusLayout pageStatusLayout,
      @NonNull MaxHeightRecyclerView rvStarContact, @NonNull View split) {
    this.rootView = rootView;
    this.addStarContact = addStarContact;
    this.manageStarContact = manageStarContact;
    this.pageStatusContent = pageStatusContent;
    this.pageStatusLayout = pageStatusLayout;
    this.rvStarContact = rvStarContact;
    this.split = split;
  }

  @Override
  @NonNull
  public PageStatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogNavigationStarSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from any container and is never attached.
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so the parent only supplies layout
   * params. Attaching is a separate addView call, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static MailDialogNavigationStarSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail_dialog_navigation_star_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogNavigationStarSelectorItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.add_star_contact;
      LinearLayout addStarContact = ViewBindings.findChildViewById(rootView, id);
      if (addStarContact == null) {
        break missingId;
      }

      id = R.id.manage_star_contact;
      TextView manageStarContact = ViewBindings.findChildViewById(rootView, id);
      if (manageStarContact == null) {
        break missingId;
      }

      id = R.id.page_status_content;
      RelativeLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root of another type fails here with ClassCastException
      // instead of the missing-view error.
      PageStatusLayout pageStatusLayout = (PageStatusLayout) rootView;

      id = R.id.rv_star_contact;
      MaxHeightRecyclerView rvStarContact = ViewBindings.findChildViewById(rootView, id);
      if (rvStarContact == null) {
        break missingId;
      }

      id = R.id.split;
      View split = ViewBindings.findChildViewById(rootView, id);
      if (split == null) {
        break missingId;
      }

      return new MailDialogNavigationStarSelectorItemBinding((PageStatusLayout) rootView,
          addStarContact, manageStarContact, pageStatusContent, pageStatusLayout, rvStarContact,
          split);
    }
    // Reached only through a break, and id still holds the last id tried. For example, when only
    // split is absent, the four earlier lookups pass and the message ends with split's full
    // resource name, of the form package:id/split.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

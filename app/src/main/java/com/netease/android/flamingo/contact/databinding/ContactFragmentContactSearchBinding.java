/*
 * Binds the contact__fragment_contact_search layout: a LinearLayout root with a customer contact
 * text view, a PageStatusLayout, a RecyclerView, a DslTabLayout and four tab text views. bind
 * looks the children up one after another in a fixed order and stops at the first one that is
 * absent, so a returned binding has all eight views set. The inflate overloads only inflate the
 * layout and delegate to bind, and getRoot returns the root captured there.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.contact.R;

public final class ContactFragmentContactSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from the id customer_contact, so the field name and the id differ.
   */
  @NonNull
  public final AppCompatTextView customerContact;

  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Tab strip. tabAll, tabOrganization, tabPersonal and tabTeam are each looked up by their own id
   * from the root, and bind does not check that they sit inside this view.
   */
  @NonNull
  public final DslTabLayout tab;

  @NonNull
  public final AppCompatTextView tabAll;

  @NonNull
  public final AppCompatTextView tabOrganization;

  @NonNull
  public final AppCompatTextView tabPersonal;

  @NonNull
  public final AppCompatTextView tabTeam;

  private ContactFragmentContactSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView customerContact, @NonNull PageStatusLayout pageStatusLayout,
      @NonNull RecyclerView recyclerView, @NonNull DslTabLayout tab,
      @NonNull AppCompatTextView tabAll, @NonNull AppCompatTextView tabOrganization,
      @NonNull AppCompatTextView tabPersonal, @NonNull AppCompatTextView tabTeam) {
    this.rootView = rootView;
    this.customerContact = customerContact;
    this.pageStatusLayout = pageStatusLayout;
    this.recyclerView = recyclerView;
    this.tab = tab;
    this.tabAll = tabAll;
    this.tabOrganization = tabOrganization;
    this.tabPersonal = tabPersonal;
    this.tabTeam = tabTeam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the view passed to bind is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.contact__fragment_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFragmentContactSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The checks run in this order, so when several views are missing the message names the
      // earliest. For example, with both tab and tabTeam absent, the exception names tab.
      id = R.id.customer_contact;
      AppCompatTextView customerContact = ViewBindings.findChildViewById(rootView, id);
      if (customerContact == null) {
        break missingId;
      }

      id = R.id.pageStatusLayout;
      PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab;
      DslTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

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

      id = R.id.tabTeam;
      AppCompatTextView tabTeam = ViewBindings.findChildViewById(rootView, id);
      if (tabTeam == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ContactFragmentContactSearchBinding((LinearLayout) rootView, customerContact,
          pageStatusLayout, recyclerView, tab, tabAll, tabOrganization, tabPersonal, tabTeam);
    }
    // id still holds the value set just before the failed lookup, which is how the message names
    // the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

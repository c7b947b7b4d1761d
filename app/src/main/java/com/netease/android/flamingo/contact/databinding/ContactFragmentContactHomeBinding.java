/*
 * Wraps a view tree rooted at a ConstraintLayout and exposes its tab strip, a text view and a
 * ViewPager2 as typed fields. Both inflate overloads end in bind, which resolves each child by id
 * and throws a NullPointerException naming the first id it cannot find.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.contact.R;

public final class ContactFragmentContactHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DslTabLayout tab;

  @NonNull
  public final AppCompatTextView tabCompanyContacts;

  @NonNull
  public final ViewPager2 viewPager;

  private ContactFragmentContactHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DslTabLayout tab, @NonNull AppCompatTextView tabCompanyContacts,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.tabCompanyContacts = tabCompanyContacts;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFragmentContactHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFragmentContactHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root instead of the parent, so bind always
    // gets the right view; attaching is then done by hand, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.contact__fragment_contact_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFragmentContactHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the missing view;
    // checks run tab, tab_company_contacts, viewPager and stop at the first absent one.
    missingId: {
      id = R.id.tab;
      DslTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab_company_contacts;
      AppCompatTextView tabCompanyContacts = ViewBindings.findChildViewById(rootView, id);
      if (tabCompanyContacts == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ContactFragmentContactHomeBinding((ConstraintLayout) rootView, tab,
          tabCompanyContacts, viewPager);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the home layout to a typed object. It holds a view pager, two tab text views, a tab
 * layout, a text view and a nested binding for an included toolbar. The inflate overloads end in
 * bind, which resolves each id in order, wraps the toolbar view in its own CubsToolBarBinding, and
 * throws naming the first id that is missing. The object does not change after construction.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.customer.business.R;

public final class CusbFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ViewPager2 customerViewPager;

  @NonNull
  public final TextView myCardCase;

  @NonNull
  public final AppCompatTextView tabAllCustomer;

  @NonNull
  public final AppCompatTextView tabMyCustomer;

  /**
   * Holds a nested binding built from the toolbar view, not the view itself, so the toolbar's
   * children are reached through that binding.
   */
  @NonNull
  public final CubsToolBarBinding toolbar;

  @NonNull
  public final DslTabLayout topTab;

  private CusbFragmentHomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewPager2 customerViewPager, @NonNull TextView myCardCase,
      @NonNull AppCompatTextView tabAllCustomer, @NonNull AppCompatTextView tabMyCustomer,
      @NonNull CubsToolBarBinding toolbar, @NonNull DslTabLayout topTab) {
    this.rootView = rootView;
    this.customerViewPager = customerViewPager;
    this.myCardCase = myCardCase;
    this.tabAllCustomer = tabAllCustomer;
    this.tabMyCustomer = tabMyCustomer;
    this.toolbar = toolbar;
    this.topTab = topTab;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The optional attachment happens below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.cusb__fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbFragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. If tab_my_customer
    // is absent, toolbar and top_tab are never looked up.
    missingId: {
      id = R.id.customer_view_pager;
      ViewPager2 customerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (customerViewPager == null) {
        break missingId;
      }

      id = R.id.my_card_case;
      TextView myCardCase = ViewBindings.findChildViewById(rootView, id);
      if (myCardCase == null) {
        break missingId;
      }

      id = R.id.tab_all_customer;
      AppCompatTextView tabAllCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tabAllCustomer == null) {
        break missingId;
      }

      id = R.id.tab_my_customer;
      AppCompatTextView tabMyCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tabMyCustomer == null) {
        break missingId;
      }

      // The toolbar is looked up as a plain View so it can be passed to CubsToolBarBinding.bind,
      // which builds the nested binding from it.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CubsToolBarBinding binding_toolbar = CubsToolBarBinding.bind(toolbar);

      id = R.id.top_tab;
      DslTabLayout topTab = ViewBindings.findChildViewById(rootView, id);
      if (topTab == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a LinearLayoutCompat for this
      // cast to work.
      return new CusbFragmentHomeBinding((LinearLayoutCompat) rootView, customerViewPager,
          myCardCase, tabAllCustomer, tabMyCustomer, binding_toolbar, topTab);
    }
    // Converts the stored id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

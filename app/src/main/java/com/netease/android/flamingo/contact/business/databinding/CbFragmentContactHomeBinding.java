/*
 * Binds the contact home layout: a LinearLayout root holding a DslTabLayout, a tab text view, a
 * toolbar and a ViewPager2. The inflate overloads inflate the layout and delegate to bind, which
 * looks up each child by id in a fixed order and builds the binding only when all are found. The
 * toolbar child is wrapped in its own CbToolBarBinding, so that nested layout is bound along with
 * this one.
 */
package com.netease.android.flamingo.contact.business.databinding;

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
import com.netease.android.flamingo.contact.business.R;

/**
 * @Description 联系人 主页布局
 */
public final class CbFragmentContactHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DslTabLayout tab;

  @NonNull
  public final AppCompatTextView tabCompanyContacts;

  @NonNull
  public final CbToolBarBinding toolBar;

  @NonNull
  public final ViewPager2 viewPager;

  private CbFragmentContactHomeBinding(@NonNull LinearLayout rootView, @NonNull DslTabLayout tab,
      @NonNull AppCompatTextView tabCompanyContacts, @NonNull CbToolBarBinding toolBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.tabCompanyContacts = tabCompanyContacts;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbFragmentContactHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbFragmentContactHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned root is the layout itself. The parent is
    // passed only for layout params, and the root is attached by hand afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.cb__fragment_contact_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbFragmentContactHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break from this block leaves id set to the
    // first view that was not found. For example, if tab exists but tab_company_contacts does not,
    // id holds R.id.tab_company_contacts when the exception below is built.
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

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The field keeps the nested binding rather than the raw view, so callers reach the
      // toolbar's own children through it.
      CbToolBarBinding binding_toolBar = CbToolBarBinding.bind(toolBar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new CbFragmentContactHomeBinding((LinearLayout) rootView, tab, tabCompanyContacts,
          binding_toolBar, viewPager);
    }
    // Turns the numeric id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

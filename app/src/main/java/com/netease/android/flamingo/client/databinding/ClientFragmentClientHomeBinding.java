/*
 * Holds typed references to the views of the client home fragment layout, whose root must be a
 * LinearLayout and whose hierarchy holds a DslTabLayout, a ViewPager2, a nested toolbar layout and
 * a set of ConstraintLayout, ImageView and TextView children. A caller gets an instance either
 * from inflate, which builds the view tree and passes its root to bind, or from bind directly on a
 * view that is already inflated. bind resolves every required view by id in a fixed order and
 * either returns an instance whose fields are all set or throws. The object keeps no state beyond
 * these final references.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.client.R;

public final class ClientFragmentClientHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the layout root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView all;

  @NonNull
  public final TextView clientRefresh;

  @NonNull
  public final ConstraintLayout error;

  @NonNull
  public final LinearLayout homeContent;

  @NonNull
  public final FrameLayout homeEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivLoadError;

  @NonNull
  public final ImageView ivNetError;

  @NonNull
  public final ConstraintLayout loadError;

  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final ConstraintLayout netError;

  @NonNull
  public final DslTabLayout tab;

  @NonNull
  public final AppCompatTextView tabCompanyContacts;

  /**
   * Not a view but a nested binding built from the view with id toolbar, so the toolbar's children
   * are reached through that object's fields rather than through this class.
   */
  @NonNull
  public final ClientToolBarBinding toolbar;

  @NonNull
  public final TextView tryAgain;

  @NonNull
  public final TextView tvFetchClient;

  @NonNull
  public final TextView tvLoadError;

  @NonNull
  public final TextView tvNetError;

  @NonNull
  public final TextView tvNewClient;

  @NonNull
  public final TextView tvNoClient;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private ClientFragmentClientHomeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView all, @NonNull TextView clientRefresh,
      @NonNull ConstraintLayout error, @NonNull LinearLayout homeContent,
      @NonNull FrameLayout homeEmpty, @NonNull ImageView ivEmpty, @NonNull ImageView ivLoadError,
      @NonNull ImageView ivNetError, @NonNull ConstraintLayout loadError,
      @NonNull ConstraintLayout loading, @NonNull ConstraintLayout netError, @NonNull DslTabLayout tab,
      @NonNull AppCompatTextView tabCompanyContacts, @NonNull ClientToolBarBinding toolbar,
      @NonNull TextView tryAgain, @NonNull TextView tvFetchClient, @NonNull TextView tvLoadError,
      @NonNull TextView tvNetError, @NonNull TextView tvNewClient, @NonNull TextView tvNoClient,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.all = all;
    this.clientRefresh = clientRefresh;
    this.error = error;
    this.homeContent = homeContent;
    this.homeEmpty = homeEmpty;
    this.ivEmpty = ivEmpty;
    this.ivLoadError = ivLoadError;
    this.ivNetError = ivNetError;
    this.loadError = loadError;
    this.loading = loading;
    this.netError = netError;
    this.tab = tab;
    this.tabCompanyContacts = tabCompanyContacts;
    this.toolbar = toolbar;
    this.tryAgain = tryAgain;
    this.tvFetchClient = tvFetchClient;
    this.tvLoadError = tvLoadError;
    this.tvNetError = tvNetError;
    this.tvNewClient = tvNewClient;
    this.tvNoClient = tvNoClient;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientFragmentClientHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientFragmentClientHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. The parent still supplies layout
    // params for the root, the addView below does the attaching, and inflate therefore returns the
    // layout root rather than the parent. When attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.client__fragment_client_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the lookups run against the same root either way.
    return bind(root);
  }

  @NonNull
  public static ClientFragmentClientHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each lookup runs only after the previous one succeeded, so when several views are absent
    // only the first in this order is reported. For example, if all is present but client_refresh
    // is absent, id holds R.id.client_refresh at the break and later ids are never searched.
    missingId: {
      id = R.id.all;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. The result is assigned to the declared type unchecked, so a view of another class with
      // this id throws ClassCastException here.
      AppCompatTextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.client_refresh;
      TextView clientRefresh = ViewBindings.findChildViewById(rootView, id);
      if (clientRefresh == null) {
        break missingId;
      }

      id = R.id.error;
      ConstraintLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.home_content;
      LinearLayout homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.home_empty;
      FrameLayout homeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (homeEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_load_error;
      ImageView ivLoadError = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadError == null) {
        break missingId;
      }

      id = R.id.iv_net_error;
      ImageView ivNetError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetError == null) {
        break missingId;
      }

      id = R.id.load_error;
      ConstraintLayout loadError = ViewBindings.findChildViewById(rootView, id);
      if (loadError == null) {
        break missingId;
      }

      id = R.id.loading;
      ConstraintLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.net_error;
      ConstraintLayout netError = ViewBindings.findChildViewById(rootView, id);
      if (netError == null) {
        break missingId;
      }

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

      id = R.id.toolbar;
      // Looked up as a plain View and handed to ClientToolBarBinding.bind, which builds the nested
      // binding stored in the toolbar field. That call runs before the remaining lookups.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ClientToolBarBinding binding_toolbar = ClientToolBarBinding.bind(toolbar);

      id = R.id.try_again;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.tv_fetch_client;
      TextView tvFetchClient = ViewBindings.findChildViewById(rootView, id);
      if (tvFetchClient == null) {
        break missingId;
      }

      id = R.id.tv_load_error;
      TextView tvLoadError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadError == null) {
        break missingId;
      }

      id = R.id.tv_net_error;
      TextView tvNetError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetError == null) {
        break missingId;
      }

      id = R.id.tv_new_client;
      TextView tvNewClient = ViewBindings.findChildViewById(rootView, id);
      if (tvNewClient == null) {
        break missingId;
      }

      id = R.id.tv_no_client;
      TextView tvNoClient = ViewBindings.findChildViewById(rootView, id);
      if (tvNoClient == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views.
      return new ClientFragmentClientHomeBinding((LinearLayout) rootView, all, clientRefresh,
          error, homeContent, homeEmpty, ivEmpty, ivLoadError, ivNetError, loadError, loading,
          netError, tab, tabCompanyContacts, binding_toolbar, tryAgain, tvFetchClient, tvLoadError,
          tvNetError, tvNewClient, tvNoClient, viewPager);
    }
    // Converts the numeric id into its package:type/entry name. In the example above, the message
    // then shows an entry ending in id/client_refresh instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here means the layout lacks a view this binding requires, not that
    // a null argument was passed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

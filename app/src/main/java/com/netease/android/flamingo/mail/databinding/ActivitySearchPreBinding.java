/*
 * Gives typed access to the pre-search layout: a LinearLayout root with a PreSearchView child and
 * a search bar child. inflate creates the tree and passes it to bind. bind finds pre_search_view
 * first and then search_bar, and throws on the first one that is absent.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.mailsearch.PreSearchView;

public final class ActivitySearchPreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PreSearchView preSearchView;

  @NonNull
  public final SiriusSearchBar searchBar;

  private ActivitySearchPreBinding(@NonNull LinearLayout rootView,
      @NonNull PreSearchView preSearchView, @NonNull SiriusSearchBar searchBar) {
    this.rootView = rootView;
    this.preSearchView = preSearchView;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attaching off so that bind gets the layout root, then attaches by hand. A true
   * attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static ActivitySearchPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchPreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If pre_search_view is missing, the exception names it even when search_bar is also missing,
    // because the block is left before the second lookup runs.
    missingId: {
      id = R.id.pre_search_view;
      PreSearchView preSearchView = ViewBindings.findChildViewById(rootView, id);
      if (preSearchView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException even though both children were found.
      return new ActivitySearchPreBinding((LinearLayout) rootView, preSearchView, searchBar);
    }
    // getResourceName turns the numeric id held at the break into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the area-code selection screen layout to typed references. inflate turns the layout
 * resource into a view tree, then bind finds the letter index, the list and the search bar beneath
 * the root and wraps them together with the root. Callers reach every view through one object
 * whose fields are fixed at construction, and getRoot returns the top-level ConstraintLayout to
 * set as content. Lookups run in the order written and stop at the first view that is absent.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;
import com.netease.android.flamingo.common.ui.views.LetterIndexView;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;

public final class AppActivityAreaCodeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LetterIndexView letterIndexView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SiriusSearchBar searchBar;

  private AppActivityAreaCodeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LetterIndexView letterIndexView, @NonNull RecyclerView recyclerView,
      @NonNull SiriusSearchBar searchBar) {
    this.rootView = rootView;
    this.letterIndexView = letterIndexView;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityAreaCodeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityAreaCodeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from the parent while
    // still returning the layout root itself, which bind needs. Attaching is then done by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.app__activity_area_code_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityAreaCodeSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.letterIndexView;
      LetterIndexView letterIndexView = ViewBindings.findChildViewById(rootView, id);
      if (letterIndexView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      return new AppActivityAreaCodeSelectBinding((ConstraintLayout) rootView, letterIndexView,
          recyclerView, searchBar);
    }
    // Only a break reaches this point, and id still holds the last id tried. For example, it is
    // R.id.recyclerView when the list is absent, and getResourceName turns that into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

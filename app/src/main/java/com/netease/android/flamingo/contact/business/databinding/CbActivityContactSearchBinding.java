/*
 * Binds the contact-search screen layout to typed fields for the root LinearLayout and its search
 * bar, and the root also serves as the container. inflate builds the view tree and hands its root
 * to bind. bind looks up the one required child by id and throws if it is absent, so a binding
 * exists only with every field set.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.contact.business.R;

public final class CbActivityContactSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fContainer;

  @NonNull
  public final SiriusSearchBar searchBar;

  private CbActivityContactSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fContainer, @NonNull SiriusSearchBar searchBar) {
    this.rootView = rootView;
    this.fContainer = fContainer;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, not the parent, and bind
    // needs that root. The parent is still passed so the root gets its layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cb__activity_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbActivityContactSearchBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error can name the missing view.
    int id;
    missingId: {
      // fContainer is the root itself rather than a looked-up child, so a root that is not a
      // LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout fContainer = (LinearLayout) rootView;

      id = R.id.searchBar;
      // findChildViewById searches below rootView and returns null when the id is absent. The
      // result is cast to SiriusSearchBar.
      SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      return new CbActivityContactSearchBinding((LinearLayout) rootView, fContainer, searchBar);
    }
    // Reached only through a break. getResourceName turns the recorded id, here R.id.searchBar,
    // into its package:id/searchBar name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

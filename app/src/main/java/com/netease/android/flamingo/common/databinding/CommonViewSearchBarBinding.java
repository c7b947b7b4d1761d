/*
 * Binds the search-bar layout, which inflates directly into a caller-supplied container. The only
 * inflate overload requires that container, inflates common__view_search_bar into it, and binds
 * the container itself. bind finds the cancel text, clean image and search box beneath the given
 * view and throws naming the first missing ID. Unlike the other bindings here, the root it stores
 * is the passed-in view, kept as a plain View.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CommonViewSearchBarBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate, that is the caller's parent rather than a
   * view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView clean;

  @NonNull
  public final EditText searchBox;

  private CommonViewSearchBarBinding(@NonNull View rootView, @NonNull TextView cancel,
      @NonNull ImageView clean, @NonNull EditText searchBox) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clean = clean;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, because the @NonNull annotation is not enforced at runtime and the layout's
    // views have nowhere to go without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to the non-null parent, so the parent
    // becomes the container that bind searches.
    inflater.inflate(R.layout.common__view_search_bar, parent);
    // The parent is bound rather than the returned view, so getRoot() returns the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static CommonViewSearchBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clean;
      ImageView clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.searchBox;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      // No cast is applied to the root, so any view type works as long as the three IDs exist
      // beneath it.
      return new CommonViewSearchBarBinding(rootView, cancel, clean, searchBox);
    }
    // Converts the missing numeric ID into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

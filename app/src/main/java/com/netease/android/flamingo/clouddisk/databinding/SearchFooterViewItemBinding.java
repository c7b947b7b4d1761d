/*
 * Binds the search_footer_view_item layout: a FrameLayout root with a loading LinearLayout and two
 * TextViews, text and tipMsg. Both inflate overloads lead into bind. bind looks up each child by
 * id and either returns a binding that holds all four views or throws an exception naming the
 * first id it did not find. The binding holds no other state, so callers only read its public
 * final fields.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class SearchFooterViewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tipMsg;

  private SearchFooterViewItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout loading,
      @NonNull TextView text, @NonNull TextView tipMsg) {
    this.rootView = rootView;
    this.loading = loading;
    this.text = text;
    this.tipMsg = tipMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFooterViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFooterViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attach off and attaches by hand below. That way root stays the
    // layout's own root view and not the parent, which LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.search_footer_view_item, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFooterViewItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view. For example, if loading is found but text is not, the message names the text resource
    // even if tip_msg is also absent.
    missingId: {
      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tip_msg;
      TextView tipMsg = ViewBindings.findChildViewById(rootView, id);
      if (tipMsg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new SearchFooterViewItemBinding((FrameLayout) rootView, loading, text, tipMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

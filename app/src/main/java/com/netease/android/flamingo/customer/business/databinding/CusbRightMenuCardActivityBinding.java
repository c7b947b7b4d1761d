/*
 * Wraps the cusb__right_menu_card_activity layout, whose LinearLayoutCompat root holds two
 * ImageViews kept in the scan and search fields. Callers either inflate the layout through one of
 * the inflate overloads or pass an existing root to bind. Both paths end in bind, which looks up
 * the two children in that order and builds the object only when both exist.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbRightMenuCardActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final ImageView search;

  private CusbRightMenuCardActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView scan, @NonNull ImageView search) {
    this.rootView = rootView;
    this.scan = scan;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbRightMenuCardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbRightMenuCardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated layout's own root rather than
    // the parent it is later added to.
    View root = inflater.inflate(R.layout.cusb__right_menu_card_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbRightMenuCardActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The root cast to LinearLayoutCompat throws ClassCastException if the layout's root is
      // another type.
      return new CusbRightMenuCardActivityBinding((LinearLayoutCompat) rootView, scan, search);
    }
    // id holds whichever lookup failed; for example, with scan found and search missing it is
    // R.id.search, and the message ends with that id's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the clouddisk_recently_create_guide layout, a ConstraintLayout root holding the iknow and
 * notice text views. Both inflate overloads build the tree and pass it to bind, which checks each
 * child by id in that order and constructs the binding only when both are present.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class ClouddiskRecentlyCreateGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView iknow;

  @NonNull
  public final TextView notice;

  private ClouddiskRecentlyCreateGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView iknow, @NonNull TextView notice) {
    this.rootView = rootView;
    this.iknow = iknow;
    this.notice = notice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddiskRecentlyCreateGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout_* attributes are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddiskRecentlyCreateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. When attachToParent is true it
    // is added by hand below, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.clouddisk_recently_create_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddiskRecentlyCreateGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.iknow;
      // findChildViewById searches only below rootView, so a root that itself carries this id does
      // not count.
      TextView iknow = ViewBindings.findChildViewById(rootView, id);
      if (iknow == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout root is not a ConstraintLayout, even
      // though both lookups succeeded.
      return new ClouddiskRecentlyCreateGuideBinding((ConstraintLayout) rootView, iknow, notice);
    }
    // id is left at the first failed lookup. For example, if iknow is found but notice is not, the
    // message names notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

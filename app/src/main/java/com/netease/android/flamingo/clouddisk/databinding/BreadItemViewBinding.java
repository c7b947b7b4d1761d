/*
 * Binds the bread_item_view layout, a LinearLayout root holding a name TextView and an arrow
 * ImageView. inflate feeds bind, which resolves tvName and then v_arrow.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class BreadItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView vArrow;

  private BreadItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull ImageView vArrow) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.vArrow = vArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreadItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the parent, when given, only provides layout params, and attaching
    // happens below if requested.
    View root = inflater.inflate(R.layout.bread_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadItemViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_arrow;
      ImageView vArrow = ViewBindings.findChildViewById(rootView, id);
      if (vArrow == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new BreadItemViewBinding((LinearLayout) rootView, tvName, vArrow);
    }
    // With tvName present but v_arrow absent, id is v_arrow and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

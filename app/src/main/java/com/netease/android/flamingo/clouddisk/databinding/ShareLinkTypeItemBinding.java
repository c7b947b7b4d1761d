/*
 * Binds the share_link_type_item layout, which has a LinearLayout root and a single
 * CheckedTextView child, check_box. Both inflate overloads produce the view tree and pass it to
 * bind. bind either wraps the root and the check box or throws a NullPointerException naming
 * check_box when that child is not found.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class ShareLinkTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView checkBox;

  private ShareLinkTypeItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLinkTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and root layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLinkTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off keeps root as the layout's own LinearLayout, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.share_link_type_item, parent, false);
    // This path requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLinkTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, any break can only report check_box.
    missingId: {
      id = R.id.check_box;
      CheckedTextView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException.
      return new ShareLinkTypeItemBinding((LinearLayout) rootView, checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the cb__item_group layout: a RelativeLayout root holding two ImageViews, a department
 * TextView and an included block that is exposed as its own CommonLayoutFreeLimitedBinding.
 * inflate creates the tree and forwards it to bind, so both entry points end in the same checks.
 * bind resolves each child by id and builds the nested binding from the included view, so callers
 * reach that block's children through freeLimited.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.databinding.CommonLayoutFreeLimitedBinding;
import com.netease.android.flamingo.contact.business.R;

public final class CbItemGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView department;

  @NonNull
  public final CommonLayoutFreeLimitedBinding freeLimited;

  private CbItemGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView avatar, @NonNull TextView department,
      @NonNull CommonLayoutFreeLimitedBinding freeLimited) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.avatar = avatar;
    this.department = department;
    this.freeLimited = freeLimited;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives false so the parent only supplies layout params. When attachToParent
    // is true, addView attaches the root, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.cb__item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbItemGroupBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // For example, if department is missing, arrow and avatar are found, id holds
      // R.id.department when the block is left, and free_limited is neither searched nor bound.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.department;
      TextView department = ViewBindings.findChildViewById(rootView, id);
      if (department == null) {
        break missingId;
      }

      id = R.id.free_limited;
      // The included block is fetched as a plain View because it is not stored directly; it is
      // wrapped by its own binding below.
      View freeLimited = ViewBindings.findChildViewById(rootView, id);
      if (freeLimited == null) {
        break missingId;
      }
      // Only the presence of free_limited is checked in this method; its inner children are left
      // to CommonLayoutFreeLimitedBinding.bind.
      CommonLayoutFreeLimitedBinding binding_freeLimited = CommonLayoutFreeLimitedBinding.bind(freeLimited);

      return new CbItemGroupBinding((RelativeLayout) rootView, arrow, avatar, department,
          binding_freeLimited);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

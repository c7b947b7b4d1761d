/*
 * Binds the folder row used when selecting a folder. The root ConstraintLayout holds two
 * ImageViews, ivDir and ivJinru, plus a description EllipsizeTextView and a name TextView. bind
 * finds them by id in that order and builds the binding only when all four exist. Otherwise it
 * throws a NullPointerException naming the first absent id. Both inflate overloads end in bind.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView;

public final class CloudSelectFoldItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDir;

  @NonNull
  public final ImageView ivJinru;

  /**
   * tvDes uses EllipsizeTextView while tvName is a plain TextView. The lookup in bind takes
   * whichever type the variable declares.
   */
  @NonNull
  public final EllipsizeTextView tvDes;

  @NonNull
  public final TextView tvName;

  private CloudSelectFoldItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDir,
      @NonNull ImageView ivJinru, @NonNull EllipsizeTextView tvDes, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDir = ivDir;
    this.ivJinru = ivJinru;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudSelectFoldItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the root's layout params are not built
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudSelectFoldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the layout's root is returned. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.cloud_select_fold_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudSelectFoldItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.iv_dir;
      // ivDir is looked up first. If it and tvName are both absent, the exception names iv_dir.
      ImageView ivDir = ViewBindings.findChildViewById(rootView, id);
      if (ivDir == null) {
        break missingId;
      }

      id = R.id.iv_jinru;
      ImageView ivJinru = ViewBindings.findChildViewById(rootView, id);
      if (ivJinru == null) {
        break missingId;
      }

      id = R.id.tv_des;
      EllipsizeTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException even when
      // all four children were found.
      return new CloudSelectFoldItemBinding((ConstraintLayout) rootView, ivDir, ivJinru, tvDes,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the file row used when selecting files. The root LinearLayout holds an icon, a select flag
 * image, a description EllipsizeTextView and a name TextView. bind finds the four views by id in
 * that order and builds the binding only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first absent id. inflate creates the root and then goes through
 * bind.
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
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView;

public final class CloudSelectFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelectFlag;

  /**
   * tvDes is typed as EllipsizeTextView while tvName is a plain TextView. Each lookup in bind
   * takes the declared type of the variable it is assigned to.
   */
  @NonNull
  public final EllipsizeTextView tvDes;

  @NonNull
  public final TextView tvName;

  private CloudSelectFileItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivSelectFlag, @NonNull EllipsizeTextView tvDes, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSelectFlag = ivSelectFlag;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudSelectFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudSelectFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned. addView below attaches it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cloud_select_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudSelectFileItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.iv_icon;
      // With iv_icon present and both iv_select_flag and tv_des absent, the block is left at
      // iv_select_flag, and only that id is named.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_select_flag;
      ImageView ivSelectFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectFlag == null) {
        break missingId;
      }

      id = R.id.tv_des;
      EllipsizeTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // The ids mix naming styles, tv_des and tvName. Each must match its R.id entry exactly, so
      // renaming an id in the layout also means changing it here.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new CloudSelectFileItemBinding((LinearLayout) rootView, ivIcon, ivSelectFlag, tvDes,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout rooted in a LinearLayout to ten typed views and to one nested binding for the
 * freeLimitedLabel include. bind looks up the eleven ids in a fixed order. For the include it
 * first finds the child view and then wraps it with CommonLayoutFreeLimitedBinding.bind, so the
 * nested binding exists before any later id is checked. Both inflate overloads end in bind, and
 * any absent id stops the walk with an exception naming it.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.clouddisk.R;
import com.netease.android.flamingo.clouddisk.ui.view.BreadcrumbsLayout;
import com.netease.android.flamingo.common.databinding.CommonLayoutFreeLimitedBinding;

public final class CloudFragmentPersonFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BreadcrumbsLayout breadLayout;

  @NonNull
  public final TextView btAdd;

  @NonNull
  public final TextView btClose;

  @NonNull
  public final CommonLayoutFreeLimitedBinding freeLimitedLabel;

  @NonNull
  public final FrameLayout itemDirContainer;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final DslTabLayout tab;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCount;

  /**
   * Private, so every instance comes from bind with all eleven lookups already successful.
   */
  private CloudFragmentPersonFileBinding(@NonNull LinearLayout rootView,
      @NonNull BreadcrumbsLayout breadLayout, @NonNull TextView btAdd, @NonNull TextView btClose,
      @NonNull CommonLayoutFreeLimitedBinding freeLimitedLabel,
      @NonNull FrameLayout itemDirContainer, @NonNull LinearLayout llPermission,
      @NonNull ImageView msgIcon, @NonNull DslTabLayout tab,
      @NonNull LinearLayout titleContainer, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleCount) {
    this.rootView = rootView;
    this.breadLayout = breadLayout;
    this.btAdd = btAdd;
    this.btClose = btClose;
    this.freeLimitedLabel = freeLimitedLabel;
    this.itemDirContainer = itemDirContainer;
    this.llPermission = llPermission;
    this.msgIcon = msgIcon;
    this.tab = tab;
    this.titleContainer = titleContainer;
    this.tvTitle = tvTitle;
    this.tvTitleCount = tvTitleCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from its argument, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static CloudFragmentPersonFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudFragmentPersonFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root of this layout, not the parent, is passed to bind;
    // attaching happens in the next step only on request.
    View root = inflater.inflate(R.layout.cloud__fragment_person_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudFragmentPersonFileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // Ids are checked top to bottom, so with bt_close and tv_title both missing the exception
      // names bt_close and tv_title is never looked up.
      id = R.id.bread_layout;
      BreadcrumbsLayout breadLayout = ViewBindings.findChildViewById(rootView, id);
      if (breadLayout == null) {
        break missingId;
      }

      id = R.id.bt_add;
      TextView btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.bt_close;
      TextView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.freeLimitedLabel;
      // Looked up as a plain View because the id marks an included layout; its concrete child
      // types are left to the nested binding.
      View freeLimitedLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedLabel == null) {
        break missingId;
      }
      // Runs before item_dir_container and the later ids are looked up, so whatever the nested
      // bind does with a bad include happens ahead of those checks.
      CommonLayoutFreeLimitedBinding binding_freeLimitedLabel = CommonLayoutFreeLimitedBinding.bind(freeLimitedLabel);

      id = R.id.item_dir_container;
      FrameLayout itemDirContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDirContainer == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.msg_icon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.tab;
      // The assignment to DslTabLayout checks the type, so a view of another class under this id
      // throws ClassCastException rather than the missing-view exception.
      DslTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_count;
      TextView tvTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; the nested binding is passed in
      // place of the raw include view.
      return new CloudFragmentPersonFileBinding((LinearLayout) rootView, breadLayout, btAdd, btClose,
          binding_freeLimitedLabel, itemDirContainer, llPermission, msgIcon, tab, titleContainer,
          tvTitle, tvTitleCount);
    }
    // Reached only by a break, so id holds the first failed lookup, reported as its full
    // "package:id/name" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

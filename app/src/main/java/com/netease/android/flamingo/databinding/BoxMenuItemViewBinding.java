/*
 * Binds a LinearLayout-rooted item view to two ImageViews and two TextViews, and exposes the root
 * again as itemBoxMenu. Both inflate overloads end in bind, which resolves each child by id and
 * throws a NullPointerException naming the first one missing.
 */
package com.netease.android.flamingo.databinding;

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

import com.netease.android.flamingo.R;

public final class BoxMenuItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemBoxMenu;

  @NonNull
  public final ImageView ivBoxMenuItem;

  @NonNull
  public final ImageView ivVersionUpdateMark;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitleBoxMenuItem;

  private BoxMenuItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemBoxMenu, @NonNull ImageView ivBoxMenuItem,
      @NonNull ImageView ivVersionUpdateMark, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitleBoxMenuItem) {
    this.rootView = rootView;
    this.itemBoxMenu = itemBoxMenu;
    this.ivBoxMenuItem = ivBoxMenuItem;
    this.ivVersionUpdateMark = ivVersionUpdateMark;
    this.tvSubTitle = tvSubTitle;
    this.tvTitleBoxMenuItem = tvTitleBoxMenuItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxMenuItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root's layout parameters from the resource are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxMenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the new root for bind; attachment follows by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.box_menu_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxMenuItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // itemBoxMenu is the root taken by cast before any lookup, so it needs no id check and can
      // never be the reported view; a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout itemBoxMenu = (LinearLayout) rootView;

      // id is written before each search so a break leaves it on the missing view; the order is
      // iv_box_menu_item, iv_version_update_mark, tv_sub_title, tv_title_box_menu_item.
      id = R.id.iv_box_menu_item;
      ImageView ivBoxMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxMenuItem == null) {
        break missingId;
      }

      id = R.id.iv_version_update_mark;
      ImageView ivVersionUpdateMark = ViewBindings.findChildViewById(rootView, id);
      if (ivVersionUpdateMark == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_box_menu_item;
      TextView tvTitleBoxMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBoxMenuItem == null) {
        break missingId;
      }

      return new BoxMenuItemViewBinding((LinearLayout) rootView, itemBoxMenu, ivBoxMenuItem,
          ivVersionUpdateMark, tvSubTitle, tvTitleBoxMenuItem);
    }
    // Only reached through a break; getResourceName gives the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

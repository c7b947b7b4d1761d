/*
 * Gives typed access to the views of the box menu item layout: its icon, update mark, title and
 * subtitle. Both inflate overloads build the view tree and pass it to bind. bind also accepts a
 * tree inflated elsewhere; it resolves each child by id and then calls the private constructor.
 * All fields are final and set once.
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

public final class AppBoxMenuItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout object as rootView, because bind fills it by casting the root
   * rather than by searching for a child.
   */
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

  private AppBoxMenuItemViewBinding(@NonNull LinearLayout rootView,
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
  public static AppBoxMenuItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBoxMenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view. The view is added below only when asked, and a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.app__box_menu_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBoxMenuItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a null result breaks out with id naming the
    // first absent view.
    missingId: {
      LinearLayout itemBoxMenu = (LinearLayout) rootView;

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

      return new AppBoxMenuItemViewBinding((LinearLayout) rootView, itemBoxMenu, ivBoxMenuItem,
          ivVersionUpdateMark, tvSubTitle, tvTitleBoxMenuItem);
    }
    // For example, if only iv_version_update_mark is absent, the icon lookup succeeds, the second
    // check breaks, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

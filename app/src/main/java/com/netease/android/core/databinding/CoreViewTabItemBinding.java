/*
 * Binds one tab item layout: a ConstraintLayout with a GIF-capable icon, a MsgView badge and a
 * title TextView. The inflate overloads create the layout and hand the root to bind. bind finds
 * the icon, the badge and the title in that order and throws naming the first ID it cannot find,
 * so a built instance has all three views.
 */
package com.netease.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.R;
import com.netease.android.core.views.tablayout.widget.MsgView;

import pl.droidsonroids.gif.GifImageView;

public final class CoreViewTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * GifImageView accepts animated GIF drawables, so a tab icon can animate.
   */
  @NonNull
  public final GifImageView ivTabIcon;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final TextView tvTabTitle;

  private CoreViewTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView ivTabIcon, @NonNull MsgView rtvMsgTip, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.rtvMsgTip = rtvMsgTip;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreViewTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreViewTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached and joined to parent below only when attachToParent is true;
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.core__view_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreViewTabItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up, so a break leaves the missing view's ID in place. For
    // example, if ivTabIcon and rtvMsgTip are found but tvTabTitle is not, the message names
    // R.id.tv_tab_title.
    missingId: {
      id = R.id.iv_tab_icon;
      GifImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.rtv_msg_tip;
      MsgView rtvMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (rtvMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new CoreViewTabItemBinding((ConstraintLayout) rootView, ivTabIcon, rtvMsgTip,
          tvTabTitle);
    }
    // getResourceName turns the numeric ID into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the tab item layout core__layout_tab_top, whose RelativeLayout root holds
 * an icon, a LinearLayout, a MsgView tip and a title, looked up by the same ids as the left and
 * right tab bindings. inflate feeds the inflated root to bind. bind resolves all four views before
 * the private constructor runs, or throws naming the first missing id.
 */
package com.netease.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.R;
import com.netease.android.core.views.tablayout.widget.MsgView;

public final class CoreLayoutTabTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final LinearLayout llTap;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final TextView tvTabTitle;

  private CoreLayoutTabTopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTabIcon, @NonNull LinearLayout llTap, @NonNull MsgView rtvMsgTip,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.llTap = llTap;
    this.rtvMsgTip = rtvMsgTip;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, which is also the view a caller must add to a
    // container when inflating without attaching.
    return rootView;
  }

  @NonNull
  public static CoreLayoutTabTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreLayoutTabTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own root, which bind needs. parent
    // still supplies layout params, and attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.core__layout_tab_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreLayoutTabTopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view for the error.
    int id;
    missingId: {
      id = R.id.iv_tab_icon;
      // Views are looked up in the order icon, ll_tap, rtv_msg_tip, tv_tab_title; if only the
      // title were missing, the first three lookups would succeed and id would hold tv_tab_title
      // when the break leaves the block.
      ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.ll_tap;
      LinearLayout llTap = ViewBindings.findChildViewById(rootView, id);
      if (llTap == null) {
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

      return new CoreLayoutTabTopBinding((RelativeLayout) rootView, ivTabIcon, llTap, rtvMsgTip,
          tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

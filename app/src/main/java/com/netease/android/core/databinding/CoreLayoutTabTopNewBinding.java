/*
 * Binds the tab item layout core__layout_tab_top_new, rooted in a ConstraintLayout, to typed
 * fields for a GifImageView icon, a MsgView tip, a cover text and a title. Compared with the other
 * tab bindings here, it has no LinearLayout field, adds tv_cover_text and types its icon as a
 * GifImageView. inflate passes the inflated root to bind, which resolves the four children by id
 * and throws naming the first one missing.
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

public final class CoreLayoutTabTopNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView ivTabIcon;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final TextView tvCoverText;

  @NonNull
  public final TextView tvTabTitle;

  private CoreLayoutTabTopNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView ivTabIcon, @NonNull MsgView rtvMsgTip, @NonNull TextView tvCoverText,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.rtvMsgTip = rtvMsgTip;
    this.tvCoverText = tvCoverText;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreLayoutTabTopNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreLayoutTabTopNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.core__layout_tab_top_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root, not parent, since the inflater was told not to attach.
    return bind(root);
  }

  @NonNull
  public static CoreLayoutTabTopNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view for the error.
    int id;
    missingId: {
      id = R.id.iv_tab_icon;
      // The lookup is typed as GifImageView, so the view under iv_tab_icon in this layout must be
      // that class or a subclass, or the assignment fails with ClassCastException.
      GifImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.rtv_msg_tip;
      MsgView rtvMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (rtvMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_cover_text;
      TextView tvCoverText = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverText == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // Unlike the RelativeLayout tab bindings, the root is cast to ConstraintLayout, so bind only
      // accepts a root of that type.
      return new CoreLayoutTabTopNewBinding((ConstraintLayout) rootView, ivTabIcon, rtvMsgTip,
          tvCoverText, tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

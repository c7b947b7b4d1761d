/*
 * Binds the style row, whose ConstraintLayout root doubles as contentLayout. bind casts the root
 * first and then finds iv_more, style_icon and t_style beneath it, throwing with the first missing
 * id's resource name. The inflate overloads inflate the layout and pass its root to bind.
 */
package com.netease.android.flamingo.mail.databinding;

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

import com.netease.android.flamingo.mail.R;

public final class SignatureItemStyleEditDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView styleIcon;

  @NonNull
  public final TextView tStyle;

  private SignatureItemStyleEditDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivMore,
      @NonNull ImageView styleIcon, @NonNull TextView tStyle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivMore = ivMore;
    this.styleIcon = styleIcon;
    this.tStyle = tStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureItemStyleEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureItemStyleEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the layout root rather than the parent; attaching goes through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.signature__item_style_edit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureItemStyleEditDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    missingId: {
      // Unlike the other lookups, this cast runs before any child is searched, so a root of
      // another type throws ClassCastException even if all three children exist.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.style_icon;
      ImageView styleIcon = ViewBindings.findChildViewById(rootView, id);
      if (styleIcon == null) {
        break missingId;
      }

      id = R.id.t_style;
      TextView tStyle = ViewBindings.findChildViewById(rootView, id);
      if (tStyle == null) {
        break missingId;
      }

      return new SignatureItemStyleEditDetailBinding((ConstraintLayout) rootView, contentLayout,
          ivMore, styleIcon, tStyle);
    }
    // id holds the last id assigned before the break, which is the failing one. For example, if
    // style_icon is missing, id is R.id.style_icon and t_style is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

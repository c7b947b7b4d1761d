/*
 * Binds the layout_chat_item_sticker layout, whose root is a FrameLayout holding one required
 * ImageView. Inflation passes the root to bind, which either returns a complete binding or throws,
 * naming the ID it could not find.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutChatItemStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivItemContentSticker;

  /**
   * Refers to the same FrameLayout as rootView; bind fills both from one cast.
   */
  @NonNull
  public final FrameLayout vgItemContentSticker;

  private LayoutChatItemStickerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivItemContentSticker, @NonNull FrameLayout vgItemContentSticker) {
    this.rootView = rootView;
    this.ivItemContentSticker = ivItemContentSticker;
    this.vgItemContentSticker = vgItemContentSticker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a parent given here only supplies layout params until addView
    // runs below.
    View root = inflater.inflate(R.layout.layout_chat_item_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatItemStickerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always leaves id equal to iv_item_content_sticker, so that is
    // the only ID this error can name.
    missingId: {
      id = R.id.iv_item_content_sticker;
      ImageView ivItemContentSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivItemContentSticker == null) {
        break missingId;
      }

      // The root is taken as the container without an ID lookup; a root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout vgItemContentSticker = (FrameLayout) rootView;

      return new LayoutChatItemStickerBinding((FrameLayout) rootView, ivItemContentSticker,
          vgItemContentSticker);
    }
    // getResourceName converts the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_emj_reply_detail_hori layout, a LinearLayout root holding an ImageView and a
 * TextView, to typed fields. inflate builds the tree and hands its root to bind. bind checks the
 * two child views in turn and throws an exception naming the first one that is absent.
 */
package com.netease.android.flamingo.im.databinding;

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

import com.netease.android.flamingo.im.R;

/**
 * containerEmojiDetailHori and rootView are the same LinearLayout, so changes made through either
 * field affect the root.
 */
public final class ItemEmjReplyDetailHoriBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerEmojiDetailHori;

  @NonNull
  public final ImageView ivEmojiDetailHori;

  @NonNull
  public final TextView tvCountEmojiDetailHori;

  private ItemEmjReplyDetailHoriBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerEmojiDetailHori, @NonNull ImageView ivEmojiDetailHori,
      @NonNull TextView tvCountEmojiDetailHori) {
    this.rootView = rootView;
    this.containerEmojiDetailHori = containerEmojiDetailHori;
    this.ivEmojiDetailHori = ivEmojiDetailHori;
    this.tvCountEmojiDetailHori = tvCountEmojiDetailHori;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmjReplyDetailHoriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmjReplyDetailHoriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is this item's own root. The parent only supplies
    // layout params. When attachToParent is true the view is added explicitly, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_emj_reply_detail_hori, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmjReplyDetailHoriBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken by casting the root, not by ID lookup, so it can never trigger the missing-view
      // path. A root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout containerEmojiDetailHori = (LinearLayout) rootView;

      id = R.id.iv_emoji_detail_hori;
      ImageView ivEmojiDetailHori = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiDetailHori == null) {
        break missingId;
      }

      id = R.id.tv_count_emoji_detail_hori;
      TextView tvCountEmojiDetailHori = ViewBindings.findChildViewById(rootView, id);
      if (tvCountEmojiDetailHori == null) {
        break missingId;
      }

      return new ItemEmjReplyDetailHoriBinding((LinearLayout) rootView,
          containerEmojiDetailHori, ivEmojiDetailHori, tvCountEmojiDetailHori);
    }
    // id still holds the ID of the lookup that failed. For example, it is
    // tv_count_emoji_detail_hori when the image was found but the count text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

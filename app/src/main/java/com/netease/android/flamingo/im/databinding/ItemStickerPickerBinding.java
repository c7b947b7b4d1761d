/*
 * Holds typed references to the two child views of the item_sticker_picker layout: a TextView and
 * an ImageView under a LinearLayout root. inflate builds the tree and passes its root to bind.
 * bind can also be called on a tree inflated elsewhere, and it fails on the first view it cannot
 * find.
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

import com.netease.android.flamingo.im.R;

public final class ItemStickerPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView stickerDescLabel;

  @NonNull
  public final ImageView stickerThumbImage;

  public ItemStickerPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stickerDescLabel, @NonNull ImageView stickerThumbImage) {
    this.rootView = rootView;
    this.stickerDescLabel = stickerDescLabel;
    this.stickerThumbImage = stickerThumbImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToRoot stays false, and a true attachToParent then
    // adds the view by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sticker_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerPickerBinding bind(@NonNull View rootView) {
    // Each lookup records the field name that is reported if the view is missing.
    String missingId;
    missingId: {
      missingId = "stickerDescLabel";
      TextView stickerDescLabel = rootView.findViewById(R.id.sticker_desc_label);
      if (stickerDescLabel == null) {
        break missingId;
      }

      missingId = "stickerThumbImage";
      ImageView stickerThumbImage = rootView.findViewById(R.id.sticker_thumb_image);
      if (stickerThumbImage == null) {
        break missingId;
      }

      // Both lookups succeeded; the root is cast to LinearLayout without a check, so a root of
      // another type fails here with ClassCastException.
      return new ItemStickerPickerBinding((LinearLayout) rootView, stickerDescLabel,
          stickerThumbImage);
    }
    // For example, a missing sticker_desc_label gives "Missing required view with ID:
    // stickerDescLabel", and that name is also reported when both views are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

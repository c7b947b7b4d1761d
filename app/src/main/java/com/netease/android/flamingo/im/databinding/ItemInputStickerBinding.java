/*
 * Gives typed access to the item_input_sticker layout, whose root is a single ImageView. Both
 * inflate overloads create the view and pass it to bind, which casts the root and stores it twice,
 * so the root and the image are the same view.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.im.R;

/**
 * @see #inflate
 */
public final class ItemInputStickerBinding implements ViewBinding {
  @NonNull private final ImageView rootView;

  /**
   * Same object as rootView, because bind passes the root for both constructor arguments.
   */
  @NonNull public final ImageView iv;

  private ItemInputStickerBinding(@NonNull ImageView rootView, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("UnusedDeclaration")
  public static ItemInputStickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only provides layout params. Attaching is done by hand,
    // so true with a null parent throws NullPointerException.
    View view = inflater.inflate(R.layout.item_input_sticker, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemInputStickerBinding bind(@NonNull View rootView) {
    // An explicit check, because the annotation alone does not stop a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an ImageView.
    ImageView imageView = (ImageView) rootView;

    return new ItemInputStickerBinding((ImageView) rootView, imageView);
  }
}

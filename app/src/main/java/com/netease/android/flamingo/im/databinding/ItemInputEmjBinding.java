/*
 * Binds the item_input_emj layout, whose whole tree is one ImageView, so getRoot and iv return the
 * same object. bind only checks for null and casts, with no ID lookup.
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

public final class ItemInputEmjBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView iv;

  private ItemInputEmjBinding(@NonNull ImageView rootView, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputEmjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputEmjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_input_emj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputEmjBinding bind(@NonNull View rootView) {
    // Explicit null check, since nothing else in bind would reject a null root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException.
    ImageView iv = (ImageView) rootView;

    return new ItemInputEmjBinding((ImageView) rootView, iv);
  }
}

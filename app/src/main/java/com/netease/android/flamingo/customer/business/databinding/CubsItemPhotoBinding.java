/*
 * Binds the cubs__item_photo layout, whose root is itself an ImageView with no children to find.
 * inflate creates the view and passes it to bind. bind exposes that same view through both
 * getRoot() and the photo field.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.customer.business.R;

public final class CubsItemPhotoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView photo;

  private CubsItemPhotoBinding(@NonNull ImageView rootView, @NonNull ImageView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CubsItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubsItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does so only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.cubs__item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubsItemPhotoBinding bind(@NonNull View rootView) {
    // With no child lookup to touch rootView, a null here would pass the casts below silently and
    // yield a binding full of nulls, so it is rejected up front.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Photo is the root view itself, so no search by ID happens; the cast throws
    // ClassCastException if the root is not an ImageView.
    ImageView photo = (ImageView) rootView;

    return new CubsItemPhotoBinding((ImageView) rootView, photo);
  }
}

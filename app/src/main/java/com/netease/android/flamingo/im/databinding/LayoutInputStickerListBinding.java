/*
 * Binds the R.layout.layout_input_sticker_list tree: a FrameLayout root holding one RecyclerView,
 * rvStickerList. Both inflate overloads end in bind, which can also be used on an existing view
 * and either returns a fully populated binding or throws naming the missing id.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutInputStickerListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up among rootView's descendants by R.id.rv_sticker_list; never null once bind returns.
   */
  @NonNull
  public final RecyclerView rvStickerList;

  private LayoutInputStickerListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvStickerList) {
    this.rootView = rootView;
    this.rvStickerList = rvStickerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputStickerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no container is touched and none
    // supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputStickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_input_sticker_list, parent, false);
    // parent is marked @Nullable but is dereferenced here; a non-null parent is required whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputStickerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.rv_sticker_list;
      RecyclerView rvStickerList = ViewBindings.findChildViewById(rootView, id);
      if (rvStickerList == null) {
        break missingId;
      }

      return new LayoutInputStickerListBinding((FrameLayout) rootView, rvStickerList);
    }
    // With a single lookup, the only id that can reach this point is R.id.rv_sticker_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

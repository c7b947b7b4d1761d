/*
 * Binds the R.layout.layout_input_bottom_panel tree: a FrameLayout root holding a MorePanel and a
 * StickerInputView, both looked up by id. inflate builds the tree from the layout and forwards it
 * to bind, and bind can also be called on a tree inflated elsewhere. The root is exposed twice,
 * through getRoot() and through the public field root, and both refer to the same FrameLayout.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.MorePanel;
import com.netease.android.flamingo.im.ui.view.stickerinput.StickerInputView;

public final class LayoutInputBottomPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout as rootView, taken by casting rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MorePanel vMorePanel;

  @NonNull
  public final StickerInputView vStickerInput;

  private LayoutInputBottomPanelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout root, @NonNull MorePanel vMorePanel,
      @NonNull StickerInputView vStickerInput) {
    this.rootView = rootView;
    this.root = root;
    this.vMorePanel = vMorePanel;
    this.vStickerInput = vStickerInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputBottomPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the panel itself; parent only shapes layout
    // params until it is added below.
    View root = inflater.inflate(R.layout.layout_input_bottom_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputBottomPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout fails with ClassCastException
      // even when both children exist.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.v_more_panel;
      // A null here means the tree has no view with this id and ends the block early.
      MorePanel vMorePanel = ViewBindings.findChildViewById(rootView, id);
      if (vMorePanel == null) {
        break missingId;
      }

      id = R.id.v_sticker_input;
      StickerInputView vStickerInput = ViewBindings.findChildViewById(rootView, id);
      if (vStickerInput == null) {
        break missingId;
      }

      return new LayoutInputBottomPanelBinding((FrameLayout) rootView, root, vMorePanel,
          vStickerInput);
    }
    // The message names the first missing id in lookup order, so v_more_panel is reported before
    // v_sticker_input when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_emoji_input layout, a LinearLayout root with a HorizontalScrollView, a
 * LinearLayout, an ImageView and a ViewPager as required children. Both inflate overloads pass the
 * root to bind. bind resolves each child by ID in a fixed order and either builds the binding or
 * throws, naming the first missing ID. The root has no separate public field and is reached
 * through getRoot.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.netease.android.flamingo.im.R;

public final class LayoutEmojiInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView bottomScrollView;

  @NonNull
  public final LinearLayout bottomTabView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so instances only come from bind, after every argument has been checked non-null.
   */
  private LayoutEmojiInputBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView bottomScrollView, @NonNull LinearLayout bottomTabView,
      @NonNull ImageView ivDelete, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bottomScrollView = bottomScrollView;
    this.bottomTabView = bottomTabView;
    this.ivDelete = ivDelete;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmojiInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmojiInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater; it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_emoji_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmojiInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These IDs are camelCase in the layout while the later ones are snake_case; each is used
      // exactly as declared. After any break, id holds the first ID that was not found.
      id = R.id.bottomScrollView;
      HorizontalScrollView bottomScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bottomScrollView == null) {
        break missingId;
      }

      id = R.id.bottomTabView;
      LinearLayout bottomTabView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabView == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // A view with this ID that is not a ViewPager fails the assignment cast rather than
      // producing null.
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast here without a lookup; a root that is not a LinearLayout throws
      // ClassCastException.
      return new LayoutEmojiInputBinding((LinearLayout) rootView, bottomScrollView, bottomTabView,
          ivDelete, viewpager);
    }
    // Reached only by breaking out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

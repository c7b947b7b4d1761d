/*
 * Binds the layout_stick_top layout, giving direct access to a StickTopRecyclerView and a
 * LinearLayout container under a LinearLayout root. inflate creates the tree and calls bind. bind
 * looks up rv_stick_top and then vg_stick_top, and throws for the first one that is absent.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.StickTopRecyclerView;

public final class LayoutStickTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StickTopRecyclerView rvStickTop;

  /**
   * Found by ID separately from rootView; both are LinearLayouts, and they are the same object
   * only if the root carries vg_stick_top.
   */
  @NonNull
  public final LinearLayout vgStickTop;

  public LayoutStickTopBinding(@NonNull LinearLayout rootView,
      @NonNull StickTopRecyclerView rvStickTop, @NonNull LinearLayout vgStickTop) {
    this.rootView = rootView;
    this.rvStickTop = rvStickTop;
    this.vgStickTop = vgStickTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStickTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sets the root's layout params; attaching happens by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_stick_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStickTopBinding bind(@NonNull View rootView) {
    // Each lookup records the field name that is reported if the view is missing.
    String missingId;
    missingId: {
      missingId = "rvStickTop";
      StickTopRecyclerView rvStickTop = rootView.findViewById(R.id.rv_stick_top);
      if (rvStickTop == null) {
        break missingId;
      }

      missingId = "vgStickTop";
      LinearLayout vgStickTop = rootView.findViewById(R.id.vg_stick_top);
      if (vgStickTop == null) {
        break missingId;
      }

      return new LayoutStickTopBinding((LinearLayout) rootView, rvStickTop, vgStickTop);
    }
    // If rv_stick_top is absent, the message is "Missing required view with ID: rvStickTop"
    // whether or not vg_stick_top exists, because that lookup runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

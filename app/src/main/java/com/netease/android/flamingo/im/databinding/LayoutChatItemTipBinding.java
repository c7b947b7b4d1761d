/*
 * Binds the layout_chat_item_tip layout: a LinearLayout root with one required TextView child.
 * bind resolves the child by ID and stores the root twice, once as rootView and once as the
 * container field. It throws rather than return a binding missing that child.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutChatItemTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemContentTip;

  /**
   * The same instance as rootView, filled from one cast in bind.
   */
  @NonNull
  public final LinearLayout vgItemContentTip;

  private LayoutChatItemTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemContentTip, @NonNull LinearLayout vgItemContentTip) {
    this.rootView = rootView;
    this.tvItemContentTip = tvItemContentTip;
    this.vgItemContentTip = vgItemContentTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatItemTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call, not by the inflater; it needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.layout_chat_item_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatItemTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so a failure here always reports tv_item_content_tip.
      id = R.id.tv_item_content_tip;
      TextView tvItemContentTip = ViewBindings.findChildViewById(rootView, id);
      if (tvItemContentTip == null) {
        break missingId;
      }

      // Casting the root means a layout with another root type fails with ClassCastException, not
      // the missing-view exception.
      LinearLayout vgItemContentTip = (LinearLayout) rootView;

      return new LayoutChatItemTipBinding((LinearLayout) rootView, tvItemContentTip, vgItemContentTip);
    }
    // Reached only after the single lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_chat_item_txt layout, a FrameLayout root holding one required ChatTextView.
 * Inflation feeds the root into bind, which looks the child up by ID, reuses the root as the
 * container field, and either returns a complete binding or throws.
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
import com.netease.android.flamingo.im.ui.view.ChatTextView;

public final class LayoutChatItemTxtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChatTextView tvItemContentTxt;

  /**
   * Points at the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout vgItemContentTxt;

  private LayoutChatItemTxtBinding(@NonNull FrameLayout rootView,
      @NonNull ChatTextView tvItemContentTxt, @NonNull FrameLayout vgItemContentTxt) {
    this.rootView = rootView;
    this.tvItemContentTxt = tvItemContentTxt;
    this.vgItemContentTxt = vgItemContentTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatItemTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatItemTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to the parent only when attachToParent is
    // true; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chat_item_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatItemTxtBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the search so that, on a break, the exception below can name
    // tv_item_content_txt.
    missingId: {
      id = R.id.tv_item_content_txt;
      // The found view is assigned as ChatTextView; a view with this ID but of another type would
      // fail the cast instead of returning null.
      ChatTextView tvItemContentTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvItemContentTxt == null) {
        break missingId;
      }

      // The root is reused rather than searched for; a root that is not a FrameLayout throws
      // ClassCastException.
      FrameLayout vgItemContentTxt = (FrameLayout) rootView;

      return new LayoutChatItemTxtBinding((FrameLayout) rootView, tvItemContentTxt,
          vgItemContentTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

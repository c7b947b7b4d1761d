/*
 * Wraps the layout_header_chat layout, a FrameLayout whose one required child is a LoadingView, so
 * callers get that view without a lookup. inflate builds the tree and delegates to bind, which
 * throws if chat_loading_header is absent.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.common.ui.views.LoadingView;
import com.netease.android.flamingo.im.R;

public final class LayoutHeaderChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadingView chatLoadingHeader;

  public LayoutHeaderChatBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView chatLoadingHeader) {
    this.rootView = rootView;
    this.chatLoadingHeader = chatLoadingHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_header_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderChatBinding bind(@NonNull View rootView) {
    // Each lookup records the field name that is reported if the view is missing.
    String missingId;
    missingId: {
      missingId = "chatLoadingHeader";
      // This is the only required lookup; when it fails, the message reads "Missing required view
      // with ID: chatLoadingHeader".
      LoadingView chatLoadingHeader = rootView.findViewById(R.id.chat_loading_header);
      if (chatLoadingHeader == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so a root of another type throws
      // ClassCastException.
      return new LayoutHeaderChatBinding((FrameLayout) rootView, chatLoadingHeader);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

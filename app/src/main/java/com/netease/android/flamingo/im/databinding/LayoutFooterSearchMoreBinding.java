/*
 * Wraps the footer layout used below search results in an object with typed fields: a LinearLayout
 * root and one TextView. Both inflate overloads inflate the layout and then call bind, which looks
 * up the text view. The root itself serves as rootFooter, so only one view can be missing.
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

public final class LayoutFooterSearchMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot(), taken by a cast in bind.
   */
  @NonNull
  public final LinearLayout rootFooter;

  @NonNull
  public final TextView tvTryRemote;

  private LayoutFooterSearchMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootFooter, @NonNull TextView tvTryRemote) {
    this.rootView = rootView;
    this.rootFooter = rootFooter;
    this.tvTryRemote = tvTryRemote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFooterSearchMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFooterSearchMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.layout_footer_search_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFooterSearchMoreBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the exception below.
    int id;
    missingId: {
      // A cast rather than a lookup, because the footer view is the root; a non-LinearLayout root
      // throws ClassCastException here rather than the missing-view exception.
      LinearLayout rootFooter = (LinearLayout) rootView;

      // Only this child is searched for, so a missing view message can name only tv_try_remote.
      id = R.id.tv_try_remote;
      TextView tvTryRemote = ViewBindings.findChildViewById(rootView, id);
      if (tvTryRemote == null) {
        break missingId;
      }

      return new LayoutFooterSearchMoreBinding((LinearLayout) rootView, rootFooter, tvTryRemote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

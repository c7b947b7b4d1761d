/*
 * Wraps the decoration_mail_fragment_list layout, a FrameLayout root with one required TextView.
 * inflate builds the layout and calls bind. bind finds that TextView by id, then either returns a
 * binding holding it or throws, naming the missing id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class DecorationMailFragmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDecorationList;

  private DecorationMailFragmentListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDecorationList) {
    this.rootView = rootView;
    this.tvDecorationList = tvDecorationList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecorationMailFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecorationMailFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root itself, which bind needs; when attachToParent is
    // true, the root is added afterwards, and parent must be non-null.
    View root = inflater.inflate(R.layout.decoration_mail_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecorationMailFragmentListBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id holding that view's id.
    int id;
    missingId: {
      id = R.id.tv_decoration_list;
      TextView tvDecorationList = ViewBindings.findChildViewById(rootView, id);
      if (tvDecorationList == null) {
        break missingId;
      }

      // The cast assumes the root view is a FrameLayout; any other class throws
      // ClassCastException.
      return new DecorationMailFragmentListBinding((FrameLayout) rootView, tvDecorationList);
    }
    // With a single lookup, the only id that can reach this line is tv_decoration_list, whose full
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

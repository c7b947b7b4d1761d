/*
 * Wraps the forward header layout, a LinearLayout root holding one TextView, in an object with a
 * typed field for that text. Both inflate overloads inflate the layout and then call bind. bind
 * looks up the text view by id and throws when it is absent, so the field is never null.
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

public final class LayoutHeaderForwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderForward;

  /**
   * Private so that instances come only from bind, after the text view has been found.
   */
  private LayoutHeaderForwardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeaderForward) {
    this.rootView = rootView;
    this.tvHeaderForward = tvHeaderForward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step, and with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_header_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderForwardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.tv_header_forward;
      // The search covers the root's descendants, so the text view must be a child of the root
      // rather than the root itself.
      TextView tvHeaderForward = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderForward == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new LayoutHeaderForwardBinding((LinearLayout) rootView, tvHeaderForward);
    }
    // Reached only when the lookup fails, and reports the id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

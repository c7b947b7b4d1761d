/*
 * Binds the cancel window layout, a FrameLayout holding a bt_cancel text, a message text and a
 * progerss image. bind fetches the three in that order and builds the binding only when all are
 * present; otherwise it throws with the resource name of the first absent one.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CancelWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView progerss;

  private CancelWindowBinding(@NonNull FrameLayout rootView, @NonNull TextView btCancel,
      @NonNull TextView message, @NonNull ImageView progerss) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.message = message;
    this.progerss = progerss;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cancel_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout missing one of the three ids fails at
    // inflate time, not at first use of a field.
    return bind(root);
  }

  @NonNull
  public static CancelWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progerss;
      ImageView progerss = ViewBindings.findChildViewById(rootView, id);
      if (progerss == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a FrameLayout fails on
      // this cast with a ClassCastException.
      return new CancelWindowBinding((FrameLayout) rootView, btCancel, message, progerss);
    }
    // id holds the last id assigned before the break. For example, it is R.id.message when
    // bt_cancel was found but message was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the priority_mark_cancel_window layout, whose root is a RelativeLayout, to typed
 * references for its btCancel and message TextViews. Both inflate overloads end in bind. Bind
 * checks bt_cancel and then message, and throws NullPointerException with the first missing
 * resource name. getRoot returns the RelativeLayout.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class PriorityMarkCancelWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView message;

  private PriorityMarkCancelWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btCancel, @NonNull TextView message) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriorityMarkCancelWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriorityMarkCancelWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned view the
    // RelativeLayout itself, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.priority_mark_cancel_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriorityMarkCancelWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      // R.id.message is the same ID the list header binding looks up. Lookups only search
      // rootView's descendants, so the two layouts do not interfere.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new PriorityMarkCancelWindowBinding((RelativeLayout) rootView, btCancel, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

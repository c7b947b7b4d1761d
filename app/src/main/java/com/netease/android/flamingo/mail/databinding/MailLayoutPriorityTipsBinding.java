/*
 * Binds the mail__layout_priority_tips tree, a LinearLayout root with one required ImageView.
 * inflate builds the tree and passes it to bind. bind returns a binding only if the priorityClose
 * child is found, and otherwise throws with that id's resource name.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailLayoutPriorityTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView priorityClose;

  private MailLayoutPriorityTipsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView priorityClose) {
    this.rootView = rootView;
    this.priorityClose = priorityClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailLayoutPriorityTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailLayoutPriorityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; addView below attaches the root and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.mail__layout_priority_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailLayoutPriorityTipsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // With a single lookup, the only id that can reach the error path is R.id.priorityClose.
    missingId: {
      id = R.id.priorityClose;
      ImageView priorityClose = ViewBindings.findChildViewById(rootView, id);
      if (priorityClose == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MailLayoutPriorityTipsBinding((LinearLayout) rootView, priorityClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

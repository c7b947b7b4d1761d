/*
 * Binds the clouddoc_page_state_lock layout, giving typed access to its root LinearLayout and the
 * two TextViews for the lock title and message. The inflate overloads inflate the layout and hand
 * the root to bind. bind looks up each child by id and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class ClouddocPageStateLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lockMessage;

  @NonNull
  public final TextView lockTitle;

  private ClouddocPageStateLockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lockMessage, @NonNull TextView lockTitle) {
    this.rootView = rootView;
    this.lockMessage = lockMessage;
    this.lockTitle = lockTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocPageStateLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocPageStateLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clouddoc_page_state_lock, parent, false);
    // parent must be non-null here. The single-argument inflate passes null and false, so it never
    // takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocPageStateLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in order, message then title. Any miss breaks out of the labelled block with id
    // still set to the view that failed, which skips the constructor.
    missingId: {
      id = R.id.lock_message;
      TextView lockMessage = ViewBindings.findChildViewById(rootView, id);
      if (lockMessage == null) {
        break missingId;
      }

      id = R.id.lock_title;
      TextView lockTitle = ViewBindings.findChildViewById(rootView, id);
      if (lockTitle == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeed. The cast requires the layout's top
      // view to be a LinearLayout.
      return new ClouddocPageStateLockBinding((LinearLayout) rootView, lockMessage, lockTitle);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry. For example, a missing title yields a message ending in id/lock_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

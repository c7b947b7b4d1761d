/*
 * Holds typed references to two TextViews of the mail_defered_created layout under a
 * RelativeLayout root. Both inflate methods hand the inflated root to bind. bind looks up bt_open
 * and then tv_left, and throws NullPointerException naming the first one missing.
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

public final class MailDeferedCreatedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btOpen;

  @NonNull
  public final TextView tvLeft;

  private MailDeferedCreatedBinding(@NonNull RelativeLayout rootView, @NonNull TextView btOpen,
      @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.btOpen = btOpen;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDeferedCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDeferedCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params so that bind receives the layout root. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.mail_defered_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDeferedCreatedBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // id is set before each lookup, so if bt_open is found but tv_left is not, the break leaves id
    // on tv_left and the exception names it.
    missingId: {
      id = R.id.bt_open;
      TextView btOpen = ViewBindings.findChildViewById(rootView, id);
      if (btOpen == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise ClassCastException.
      return new MailDeferedCreatedBinding((RelativeLayout) rootView, btOpen, tvLeft);
    }
    // Reached only after a break; the resource name replaces the numeric ID in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the empty view shown in the mail list header. inflate builds
 * R.layout.mail_list_header_empty_view and passes it to bind. bind finds four children by id, two
 * TextViews, a LinearLayout and an ImageView, and stores them with the FrameLayout root. bind
 * either returns a binding with all four set or throws, so callers may use each field without null
 * checks.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailListHeaderEmptyViewBinding implements ViewBinding {
  /**
   * This root is a FrameLayout, unlike the LinearLayout roots of the other bindings, so getRoot
   * returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView doAction;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final TextView tvNoMail;

  private MailListHeaderEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull TextView doAction,
      @NonNull LinearLayout llEmpty, @NonNull ImageView msgIcon, @NonNull TextView tvNoMail) {
    this.rootView = rootView;
    this.doAction = doAction;
    this.llEmpty = llEmpty;
    this.msgIcon = msgIcon;
    this.tvNoMail = tvNoMail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailListHeaderEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailListHeaderEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.mail_list_header_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailListHeaderEmptyViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The checks run in the order doAction, llEmpty, msgIcon, tvNoMail. If msgIcon and tvNoMail
    // are both absent, id is left at R.id.msgIcon and that name goes into the message.
    missingId: {
      id = R.id.doAction;
      TextView doAction = ViewBindings.findChildViewById(rootView, id);
      if (doAction == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      // llEmpty is found among the root's children by its own id, and its class must fit
      // LinearLayout or this assignment throws ClassCastException.
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.msgIcon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.tvNoMail;
      TextView tvNoMail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMail == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast requires the layout's top view to be
      // a FrameLayout.
      return new MailListHeaderEmptyViewBinding((FrameLayout) rootView, doAction, llEmpty, msgIcon,
          tvNoMail);
    }
    // The message carries the resource name rather than the raw number, so the absent view can be
    // identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

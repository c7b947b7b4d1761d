/*
 * Holds typed references to the eight child views of the mail__bottom_dialog_share layout under a
 * CoordinatorLayout root. These include a container, a close icon, a title, a tip, and two share
 * entries, each made of a FrameLayout and a TextView. Both inflate methods end in bind, which can
 * also take an already inflated view. bind resolves the children in a fixed order and throws
 * NullPointerException naming the first missing ID, so no field of a returned instance is null.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailBottomDialogShareBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout flShareToChat;

  @NonNull
  public final FrameLayout flShareToWexin;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvShareToChat;

  @NonNull
  public final TextView tvShareToWexin;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is bind, which checks all eight views before
   * calling this.
   */
  private MailBottomDialogShareBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull FrameLayout flShareToChat,
      @NonNull FrameLayout flShareToWexin, @NonNull ImageView ivClose,
      @NonNull TextView tvShareToChat, @NonNull TextView tvShareToWexin, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.flShareToChat = flShareToChat;
    this.flShareToWexin = flShareToWexin;
    this.ivClose = ivClose;
    this.tvShareToChat = tvShareToChat;
    this.tvShareToWexin = tvShareToWexin;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailBottomDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are ignored until the view is added to
    // some container with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailBottomDialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching inside inflate would make it return the
    // parent, and bind needs the layout root.
    View root = inflater.inflate(R.layout.mail__bottom_dialog_share, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailBottomDialogShareBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // id is assigned before every lookup, so breaking out leaves it on the failing view. For
    // example, with fl_share_to_wexin absent, cl_container and fl_share_to_chat pass, the third
    // lookup breaks, and iv_close and later views are never searched.
    missingId: {
      id = R.id.cl_container;
      // findChildViewById is generic, so a view of a different class under this ID fails with
      // ClassCastException at the assignment rather than returning null.
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.fl_share_to_chat;
      FrameLayout flShareToChat = ViewBindings.findChildViewById(rootView, id);
      if (flShareToChat == null) {
        break missingId;
      }

      id = R.id.fl_share_to_wexin;
      FrameLayout flShareToWexin = ViewBindings.findChildViewById(rootView, id);
      if (flShareToWexin == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_share_to_chat;
      TextView tvShareToChat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareToChat == null) {
        break missingId;
      }

      id = R.id.tv_share_to_wexin;
      TextView tvShareToWexin = ViewBindings.findChildViewById(rootView, id);
      if (tvShareToWexin == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new MailBottomDialogShareBinding((CoordinatorLayout) rootView, clContainer,
          flShareToChat, flShareToWexin, ivClose, tvShareToChat, tvShareToWexin, tvTip, tvTitle);
    }
    // Only reached after a break. The resource name makes the message readable, so an absent
    // tv_tip is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

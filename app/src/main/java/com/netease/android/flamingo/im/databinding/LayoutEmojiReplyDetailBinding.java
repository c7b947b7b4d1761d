/*
 * Wraps the emoji reply detail layout, whose root is a CoordinatorLayout, in an object with typed
 * fields: a title bar with a close button, a divider, two RecyclerViews and a view for touches
 * outside the content. Both inflate overloads inflate the layout and then call bind. bind checks
 * each required child in a fixed order and stops at the first one that is absent, so a built
 * instance never holds a null field. The root is exposed twice, as getRoot() and as
 * layoutCoordinator, and both return the same object.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutEmojiReplyDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout flTitle;

  /**
   * Not a separate child: bind fills it by casting the root view itself.
   */
  @NonNull
  public final CoordinatorLayout layoutCoordinator;

  @NonNull
  public final View lineEmojiReplyDetail;

  @NonNull
  public final RecyclerView rvEmojisEmojiReplyDetail;

  @NonNull
  public final RecyclerView rvPersonsEmojiReplyDetail;

  @NonNull
  public final View touchOutside;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout vgClose;

  @NonNull
  public final ConstraintLayout vgTopEmojiReplyDetail;

  /**
   * Private so that instances come only from bind, once every required child has been found.
   */
  private LayoutEmojiReplyDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout flTitle, @NonNull CoordinatorLayout layoutCoordinator,
      @NonNull View lineEmojiReplyDetail, @NonNull RecyclerView rvEmojisEmojiReplyDetail,
      @NonNull RecyclerView rvPersonsEmojiReplyDetail, @NonNull View touchOutside,
      @NonNull TextView tvTitle, @NonNull FrameLayout vgClose,
      @NonNull ConstraintLayout vgTopEmojiReplyDetail) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.layoutCoordinator = layoutCoordinator;
    this.lineEmojiReplyDetail = lineEmojiReplyDetail;
    this.rvEmojisEmojiReplyDetail = rvEmojisEmojiReplyDetail;
    this.rvPersonsEmojiReplyDetail = rvPersonsEmojiReplyDetail;
    this.touchOutside = touchOutside;
    this.tvTitle = tvTitle;
    this.vgClose = vgClose;
    this.vgTopEmojiReplyDetail = vgTopEmojiReplyDetail;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmojiReplyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmojiReplyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching happens below,
    // and with attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_emoji_reply_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmojiReplyDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the exception below.
    int id;
    missingId: {
      // Each lookup first stores its id, so when a view is missing the code after the block
      // reports that id.
      id = R.id.fl_title;
      // findChildViewById searches the root's descendants and not the root itself, which is why
      // the coordinator is taken from the root by a cast below rather than looked up.
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      // Taken without a lookup, so it can never trigger the missing-view exception; if the root is
      // not a CoordinatorLayout this cast throws ClassCastException first.
      CoordinatorLayout layoutCoordinator = (CoordinatorLayout) rootView;

      id = R.id.line_emoji_reply_detail;
      View lineEmojiReplyDetail = ViewBindings.findChildViewById(rootView, id);
      if (lineEmojiReplyDetail == null) {
        break missingId;
      }

      id = R.id.rv_emojis_emoji_reply_detail;
      RecyclerView rvEmojisEmojiReplyDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojisEmojiReplyDetail == null) {
        break missingId;
      }

      id = R.id.rv_persons_emoji_reply_detail;
      RecyclerView rvPersonsEmojiReplyDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonsEmojiReplyDetail == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vg_close;
      FrameLayout vgClose = ViewBindings.findChildViewById(rootView, id);
      if (vgClose == null) {
        break missingId;
      }

      // This is the last required child; when several views are missing, only the first one in
      // this order is reported, for example fl_title before tv_title.
      id = R.id.vg_top_emoji_reply_detail;
      ConstraintLayout vgTopEmojiReplyDetail = ViewBindings.findChildViewById(rootView, id);
      if (vgTopEmojiReplyDetail == null) {
        break missingId;
      }

      return new LayoutEmojiReplyDetailBinding((CoordinatorLayout) rootView, flTitle,
          layoutCoordinator, lineEmojiReplyDetail, rvEmojisEmojiReplyDetail,
          rvPersonsEmojiReplyDetail, touchOutside, tvTitle, vgClose, vgTopEmojiReplyDetail);
    }
    // The id holds whichever lookup failed last, and getResourceName gives it as
    // "package:type/name" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

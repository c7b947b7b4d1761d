/*
 * Gives typed access to every view of layout_msg_op_window, whose RelativeLayout root holds two
 * ImageViews, a divider View, a RecyclerView, a FrameLayout and several LinearLayout groups.
 * inflate and bind form one path: inflate creates the view tree, bind looks up each required child
 * by ID in a fixed order, and the private constructor stores the results in final fields. If any
 * lookup fails, bind throws before any instance exists, so callers never see a partly filled
 * binding. rootMsgOp and getRoot() return the same view.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutMsgOpWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMsgOpPointBottom;

  @NonNull
  public final ImageView ivMsgOpPointTop;

  @NonNull
  public final View lineMsgOp;

  /**
   * Not a separate child but the root cast to RelativeLayout, so it is always identical to
   * rootView.
   */
  @NonNull
  public final RelativeLayout rootMsgOp;

  @NonNull
  public final RecyclerView rvMsgOpEmoji;

  @NonNull
  public final FrameLayout shadowMsgOp;

  @NonNull
  public final LinearLayout vgMsgOpEmoji;

  @NonNull
  public final LinearLayout vgMsgOpLine1;

  @NonNull
  public final LinearLayout vgMsgOpLine2;

  @NonNull
  public final LinearLayout vgMsgOpRecommondEmoji;

  @NonNull
  public final LinearLayout vgMsgOpRecommondEmojiInAll;

  @NonNull
  public final LinearLayout vgMsgOpWindow;

  private LayoutMsgOpWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMsgOpPointBottom, @NonNull ImageView ivMsgOpPointTop,
      @NonNull View lineMsgOp, @NonNull RelativeLayout rootMsgOp,
      @NonNull RecyclerView rvMsgOpEmoji, @NonNull FrameLayout shadowMsgOp,
      @NonNull LinearLayout vgMsgOpEmoji, @NonNull LinearLayout vgMsgOpLine1,
      @NonNull LinearLayout vgMsgOpLine2, @NonNull LinearLayout vgMsgOpRecommondEmoji,
      @NonNull LinearLayout vgMsgOpRecommondEmojiInAll, @NonNull LinearLayout vgMsgOpWindow) {
    this.rootView = rootView;
    this.ivMsgOpPointBottom = ivMsgOpPointBottom;
    this.ivMsgOpPointTop = ivMsgOpPointTop;
    this.lineMsgOp = lineMsgOp;
    this.rootMsgOp = rootMsgOp;
    this.rvMsgOpEmoji = rvMsgOpEmoji;
    this.shadowMsgOp = shadowMsgOp;
    this.vgMsgOpEmoji = vgMsgOpEmoji;
    this.vgMsgOpLine1 = vgMsgOpLine1;
    this.vgMsgOpLine2 = vgMsgOpLine2;
    this.vgMsgOpRecommondEmoji = vgMsgOpRecommondEmoji;
    this.vgMsgOpRecommondEmojiInAll = vgMsgOpRecommondEmojiInAll;
    this.vgMsgOpWindow = vgMsgOpWindow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and does not attach, so the result is a free-standing tree. With no
   * parent, the inflater does not apply the root element's layout parameters.
   */
  @NonNull
  public static LayoutMsgOpWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgOpWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here whatever the caller asks. Attaching is done by hand below so
    // that root is the layout's own root and bind can search it.
    View root = inflater.inflate(R.layout.layout_msg_op_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgOpWindowBinding bind(@NonNull View rootView) {
    // The labeled block turns every failed lookup into a jump to the shared error code below.
    // Because id is reassigned before each lookup, it still identifies the failing view after the
    // jump.
    int id;
    missingId: {
      id = R.id.iv_msg_op_point_bottom;
      ImageView ivMsgOpPointBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgOpPointBottom == null) {
        break missingId;
      }

      id = R.id.iv_msg_op_point_top;
      ImageView ivMsgOpPointTop = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgOpPointTop == null) {
        break missingId;
      }

      id = R.id.line_msg_op;
      View lineMsgOp = ViewBindings.findChildViewById(rootView, id);
      if (lineMsgOp == null) {
        break missingId;
      }

      // No lookup for this field, so no missing-view check can fail here. If the root is not a
      // RelativeLayout, this cast throws ClassCastException.
      RelativeLayout rootMsgOp = (RelativeLayout) rootView;

      id = R.id.rv_msg_op_emoji;
      RecyclerView rvMsgOpEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvMsgOpEmoji == null) {
        break missingId;
      }

      id = R.id.shadow_msg_op;
      FrameLayout shadowMsgOp = ViewBindings.findChildViewById(rootView, id);
      if (shadowMsgOp == null) {
        break missingId;
      }

      id = R.id.vg_msg_op_emoji;
      LinearLayout vgMsgOpEmoji = ViewBindings.findChildViewById(rootView, id);
      if (vgMsgOpEmoji == null) {
        break missingId;
      }

      id = R.id.vg_msg_op_line1;
      LinearLayout vgMsgOpLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vgMsgOpLine1 == null) {
        break missingId;
      }

      id = R.id.vg_msg_op_line2;
      LinearLayout vgMsgOpLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vgMsgOpLine2 == null) {
        break missingId;
      }

      id = R.id.vg_msg_op_recommond_emoji;
      LinearLayout vgMsgOpRecommondEmoji = ViewBindings.findChildViewById(rootView, id);
      if (vgMsgOpRecommondEmoji == null) {
        break missingId;
      }

      id = R.id.vg_msg_op_recommond_emoji_in_all;
      LinearLayout vgMsgOpRecommondEmojiInAll = ViewBindings.findChildViewById(rootView, id);
      if (vgMsgOpRecommondEmojiInAll == null) {
        break missingId;
      }

      id = R.id.vg_msg_op_window;
      LinearLayout vgMsgOpWindow = ViewBindings.findChildViewById(rootView, id);
      if (vgMsgOpWindow == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The arguments follow the
      // constructor's parameter order, which lists the root first and then the fields
      // alphabetically.
      return new LayoutMsgOpWindowBinding((RelativeLayout) rootView, ivMsgOpPointBottom,
          ivMsgOpPointTop, lineMsgOp, rootMsgOp, rvMsgOpEmoji, shadowMsgOp, vgMsgOpEmoji,
          vgMsgOpLine1, vgMsgOpLine2, vgMsgOpRecommondEmoji, vgMsgOpRecommondEmojiInAll,
          vgMsgOpWindow);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The
    // exception reports only the first missing view in lookup order, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

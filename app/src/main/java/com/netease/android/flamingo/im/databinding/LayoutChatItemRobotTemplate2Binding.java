/*
 * Gives typed, direct access to the views of the layout_chat_item_robot_template2 layout, so
 * callers never look children up themselves. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds five required children by ID, takes the root itself as the
 * container field, and hands all of them to the private constructor. If any child is absent, bind
 * throws instead of returning a partial binding, so every public field of an existing instance is
 * non-null. All fields are final, so a binding always refers to the same views.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.ChatTextView;

public final class LayoutChatItemRobotTemplate2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lineAboveBottomOp;

  @NonNull
  public final ChatTextView tvMsgItemRobotTemplate2;

  @NonNull
  public final TextView tvRemarkItemRobotTemplate2;

  @NonNull
  public final TextView tvTitleItemRobotTemplate2;

  @NonNull
  public final LinearLayout vgBottomOpItemRobotTemplate2;

  /**
   * The same object as rootView, since bind fills both from one cast of the root, so changes made
   * through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout vgItemRobotTemplate2;

  private LayoutChatItemRobotTemplate2Binding(@NonNull ConstraintLayout rootView,
      @NonNull View lineAboveBottomOp, @NonNull ChatTextView tvMsgItemRobotTemplate2,
      @NonNull TextView tvRemarkItemRobotTemplate2, @NonNull TextView tvTitleItemRobotTemplate2,
      @NonNull LinearLayout vgBottomOpItemRobotTemplate2,
      @NonNull ConstraintLayout vgItemRobotTemplate2) {
    this.rootView = rootView;
    this.lineAboveBottomOp = lineAboveBottomOp;
    this.tvMsgItemRobotTemplate2 = tvMsgItemRobotTemplate2;
    this.tvRemarkItemRobotTemplate2 = tvRemarkItemRobotTemplate2;
    this.tvTitleItemRobotTemplate2 = tvTitleItemRobotTemplate2;
    this.vgBottomOpItemRobotTemplate2 = vgBottomOpItemRobotTemplate2;
    this.vgItemRobotTemplate2 = vgItemRobotTemplate2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatItemRobotTemplate2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatItemRobotTemplate2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated for the root. Attaching always
    // happens through the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chat_item_robot_template2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatItemRobotTemplate2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing child. For example, if tv_remark_item_robot_template2 is absent, the third check
    // breaks and that name is reported, even if later IDs are missing too.
    missingId: {
      id = R.id.line_above_bottom_op;
      View lineAboveBottomOp = ViewBindings.findChildViewById(rootView, id);
      if (lineAboveBottomOp == null) {
        break missingId;
      }

      id = R.id.tv_msg_item_robot_template2;
      ChatTextView tvMsgItemRobotTemplate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgItemRobotTemplate2 == null) {
        break missingId;
      }

      id = R.id.tv_remark_item_robot_template2;
      TextView tvRemarkItemRobotTemplate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkItemRobotTemplate2 == null) {
        break missingId;
      }

      id = R.id.tv_title_item_robot_template2;
      TextView tvTitleItemRobotTemplate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleItemRobotTemplate2 == null) {
        break missingId;
      }

      id = R.id.vg_bottom_op_item_robot_template2;
      LinearLayout vgBottomOpItemRobotTemplate2 = ViewBindings.findChildViewById(rootView, id);
      if (vgBottomOpItemRobotTemplate2 == null) {
        break missingId;
      }

      // The root is cast rather than looked up by ID; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout vgItemRobotTemplate2 = (ConstraintLayout) rootView;

      return new LayoutChatItemRobotTemplate2Binding((ConstraintLayout) rootView, lineAboveBottomOp,
          tvMsgItemRobotTemplate2, tvRemarkItemRobotTemplate2, tvTitleItemRobotTemplate2,
          vgBottomOpItemRobotTemplate2, vgItemRobotTemplate2);
    }
    // Reached only through a break; getResourceName turns the numeric ID left in id into its
    // readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

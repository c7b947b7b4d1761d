/*
 * Binds the layout_chat_item_robot_twoline layout to typed fields. Inflation hands the new root to
 * bind, which requires two children by ID and reuses the root as the container field. A missing
 * child makes bind throw, so every field of a returned binding is non-null and stays fixed.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.ChatTextView;

public final class LayoutChatItemRobotTwolineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatTextView tvMsgItemRobotTwoLine;

  @NonNull
  public final TextView tvTitleItemRobotTwoLine;

  @NonNull
  public final LinearLayout vgItemRobotTwoLine;

  private LayoutChatItemRobotTwolineBinding(@NonNull LinearLayout rootView,
      @NonNull ChatTextView tvMsgItemRobotTwoLine, @NonNull TextView tvTitleItemRobotTwoLine,
      @NonNull LinearLayout vgItemRobotTwoLine) {
    this.rootView = rootView;
    this.tvMsgItemRobotTwoLine = tvMsgItemRobotTwoLine;
    this.tvTitleItemRobotTwoLine = tvTitleItemRobotTwoLine;
    this.vgItemRobotTwoLine = vgItemRobotTwoLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatItemRobotTwolineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatItemRobotTwolineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating rather than through the inflater's attach flag. A
    // null parent together with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_chat_item_robot_twoline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatItemRobotTwolineBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the ID that was not found. If the
    // message view is absent, the first check breaks and that ID is reported without the title
    // being searched for.
    missingId: {
      id = R.id.tv_msg_item_robot_two_line;
      ChatTextView tvMsgItemRobotTwoLine = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgItemRobotTwoLine == null) {
        break missingId;
      }

      id = R.id.tv_title_item_robot_two_line;
      TextView tvTitleItemRobotTwoLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleItemRobotTwoLine == null) {
        break missingId;
      }

      // A root of any other type than LinearLayout fails with ClassCastException rather than the
      // missing-view error.
      LinearLayout vgItemRobotTwoLine = (LinearLayout) rootView;

      return new LayoutChatItemRobotTwolineBinding((LinearLayout) rootView, tvMsgItemRobotTwoLine,
          tvTitleItemRobotTwoLine, vgItemRobotTwoLine);
    }
    // Only reachable by breaking out of the labeled block; the resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

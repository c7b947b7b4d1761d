/*
 * Binds the activity_reply_detail layout: a chat list, a spacer above the input bottom panel, the
 * panel itself, an input view and the included title. The root ConstraintLayout is also exposed as
 * rootChat, so rootView and rootChat are one object. bind takes the root by cast, because the
 * child search only covers views below the root. The other views are found by id in order, the
 * title include is wrapped in LayoutImTitleBinding, and a missing view ends bind with an exception
 * naming its id.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.ChatRecyclerView;
import com.netease.android.flamingo.im.ui.view.InputBottomPanel;
import com.netease.android.flamingo.im.ui.view.InputView;

public final class ActivityReplyDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout rootChat;

  @NonNull
  public final ChatRecyclerView rv;

  @NonNull
  public final Space spsInputBottomPanelTop;

  @NonNull
  public final InputBottomPanel vInputBottomPanel;

  @NonNull
  public final InputView vInputView;

  @NonNull
  public final LayoutImTitleBinding vgTitleAckDetail;

  private ActivityReplyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootChat, @NonNull ChatRecyclerView rv,
      @NonNull Space spsInputBottomPanelTop, @NonNull InputBottomPanel vInputBottomPanel,
      @NonNull InputView vInputView, @NonNull LayoutImTitleBinding vgTitleAckDetail) {
    this.rootView = rootView;
    this.rootChat = rootChat;
    this.rv = rv;
    this.spsInputBottomPanelTop = spsInputBottomPanelTop;
    this.vInputBottomPanel = vInputBottomPanel;
    this.vInputView = vInputView;
    this.vgTitleAckDetail = vgTitleAckDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams. The addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reply_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplyDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes first, before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child could be reported.
      ConstraintLayout rootChat = (ConstraintLayout) rootView;

      id = R.id.rv;
      // Typed as ChatRecyclerView: a view with id rv of another class fails the cast on assignment
      // instead of being treated as missing.
      ChatRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sps_input_bottom_panel_top;
      Space spsInputBottomPanelTop = ViewBindings.findChildViewById(rootView, id);
      if (spsInputBottomPanelTop == null) {
        break missingId;
      }

      id = R.id.v_input_bottom_panel;
      InputBottomPanel vInputBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (vInputBottomPanel == null) {
        break missingId;
      }

      id = R.id.v_input_view;
      InputView vInputView = ViewBindings.findChildViewById(rootView, id);
      if (vInputView == null) {
        break missingId;
      }

      id = R.id.vg_title_ack_detail;
      // Checked for null before wrapping, so a missing include is reported by its id rather than
      // null being passed to LayoutImTitleBinding.bind.
      View vgTitleAckDetail = ViewBindings.findChildViewById(rootView, id);
      if (vgTitleAckDetail == null) {
        break missingId;
      }
      LayoutImTitleBinding binding_vgTitleAckDetail = LayoutImTitleBinding.bind(vgTitleAckDetail);

      return new ActivityReplyDetailBinding((ConstraintLayout) rootView, rootChat, rv,
          spsInputBottomPanelTop, vInputBottomPanel, vInputView, binding_vgTitleAckDetail);
    }
    // For example, if v_input_view is absent, rv, sps_input_bottom_panel_top and
    // v_input_bottom_panel were already found, and the message names v_input_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

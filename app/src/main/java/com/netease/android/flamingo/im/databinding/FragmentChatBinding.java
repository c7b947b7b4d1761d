/*
 * Binds the fragment_chat layout: a ConstraintLayout root holding a message list, a
 * SmartRefreshLayout, input views, two MsgJumpView controls, three ViewStubs and a bottom bar of
 * icons and labels. inflate creates the tree and hands it to bind. bind looks up each required
 * child in a fixed order and fails on the first one that is absent; only after every lookup
 * succeeds does the private constructor store the views. The root appears twice, as rootView
 * behind getRoot and as the public rootChat field, and both refer to the same object.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.ChatRecyclerView;
import com.netease.android.flamingo.im.ui.view.InputBottomPanel;
import com.netease.android.flamingo.im.ui.view.InputView;
import com.netease.android.flamingo.im.ui.view.MsgJumpView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDelSlctMode;

    @NonNull
    public final ImageView ivForwardOneByOneSlctMode;

    /**
     * Same object as the root returned by getRoot, exposed under a second name.
     */
    @NonNull
    public final ConstraintLayout rootChat;

    @NonNull
    public final ChatRecyclerView rvMsgList;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final Space spsInputBottomPanelTop;

    /**
     * This field points at the stub itself. Once a stub is inflated it leaves the hierarchy, so
     * the field no longer refers to a view on screen.
     */
    @NonNull
    public final ViewStub stubAccountDisabled;

    @NonNull
    public final ViewStub stubTeamMailBanner;

    @NonNull
    public final ViewStub stubTeamMailCount;

    @NonNull
    public final TextView tvDelSlctMode;

    @NonNull
    public final TextView tvForwardOneByOneSlctMode;

    @NonNull
    public final InputBottomPanel vInputBottomPanel;

    @NonNull
    public final InputView vInputView;

    @NonNull
    public final MsgJumpView vMsgJumpDown;

    @NonNull
    public final MsgJumpView vMsgJumpUp;

    @NonNull
    public final ConstraintLayout vgSelectModeBottom;

    /**
     * Arguments arrive already checked non-null by bind. Several adjacent parameters share a type
     * (two ImageViews, three ViewStubs, two TextViews, two MsgJumpViews), so a swapped order in
     * the call would still compile and silently mix up fields.
     */
    private FragmentChatBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivDelSlctMode, @NonNull ImageView ivForwardOneByOneSlctMode,
            @NonNull ConstraintLayout rootChat, @NonNull ChatRecyclerView rvMsgList,
            @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull Space spsInputBottomPanelTop, @NonNull ViewStub stubAccountDisabled,
            @NonNull ViewStub stubTeamMailBanner, @NonNull ViewStub stubTeamMailCount,
            @NonNull TextView tvDelSlctMode, @NonNull TextView tvForwardOneByOneSlctMode,
            @NonNull InputBottomPanel vInputBottomPanel, @NonNull InputView vInputView,
            @NonNull MsgJumpView vMsgJumpDown, @NonNull MsgJumpView vMsgJumpUp,
            @NonNull ConstraintLayout vgSelectModeBottom) {
        this.rootView = rootView;
        this.ivDelSlctMode = ivDelSlctMode;
        this.ivForwardOneByOneSlctMode = ivForwardOneByOneSlctMode;
        this.rootChat = rootChat;
        this.rvMsgList = rvMsgList;
        this.smartRefreshLayout = smartRefreshLayout;
        this.spsInputBottomPanelTop = spsInputBottomPanelTop;
        this.stubAccountDisabled = stubAccountDisabled;
        this.stubTeamMailBanner = stubTeamMailBanner;
        this.stubTeamMailCount = stubTeamMailCount;
        this.tvDelSlctMode = tvDelSlctMode;
        this.tvForwardOneByOneSlctMode = tvForwardOneByOneSlctMode;
        this.vInputBottomPanel = vInputBottomPanel;
        this.vInputView = vInputView;
        this.vMsgJumpDown = vMsgJumpDown;
        this.vMsgJumpUp = vMsgJumpUp;
        this.vgSelectModeBottom = vgSelectModeBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. An attachToParent of true adds the root explicitly
        // afterwards and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View rootView) {
        int id;
        // Fifteen lookups run top to bottom, each setting id before searching. The first missing
        // view stops the block with id naming it, and later views are not checked.
        missingId: {
            id = R.id.iv_del_slct_mode;
            ImageView ivDelSlctMode = ViewBindings.findChildViewById(rootView, id);
            if (ivDelSlctMode == null) {
                break missingId;
            }

            id = R.id.iv_forward_one_by_one_slct_mode;
            ImageView ivForwardOneByOneSlctMode = ViewBindings.findChildViewById(rootView, id);
            if (ivForwardOneByOneSlctMode == null) {
                break missingId;
            }

            // rootChat is the root itself, cast rather than searched for because findChildViewById
            // looks only beneath rootView. A root that is not a ConstraintLayout throws
            // ClassCastException here, after the two icon lookups have already passed.
            ConstraintLayout rootChat = (ConstraintLayout) rootView;

            id = R.id.rv_msg_list;
            ChatRecyclerView rvMsgList = ViewBindings.findChildViewById(rootView, id);
            if (rvMsgList == null) {
                break missingId;
            }

            // Every lookup searches the whole subtree under the root. Views nested inside other
            // children are therefore found the same way as direct children, whatever the nesting.
            id = R.id.smartRefreshLayout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.sps_input_bottom_panel_top;
            Space spsInputBottomPanelTop = ViewBindings.findChildViewById(rootView, id);
            if (spsInputBottomPanelTop == null) {
                break missingId;
            }

            // bind expects stubs that have not yet been inflated. An inflated stub is removed from
            // the tree, so looking up its id can return null and end the block.
            id = R.id.stub_account_disabled;
            ViewStub stubAccountDisabled = ViewBindings.findChildViewById(rootView, id);
            if (stubAccountDisabled == null) {
                break missingId;
            }

            id = R.id.stub_team_mail_banner;
            ViewStub stubTeamMailBanner = ViewBindings.findChildViewById(rootView, id);
            if (stubTeamMailBanner == null) {
                break missingId;
            }

            id = R.id.stub_team_mail_count;
            ViewStub stubTeamMailCount = ViewBindings.findChildViewById(rootView, id);
            if (stubTeamMailCount == null) {
                break missingId;
            }

            id = R.id.tv_del_slct_mode;
            TextView tvDelSlctMode = ViewBindings.findChildViewById(rootView, id);
            if (tvDelSlctMode == null) {
                break missingId;
            }

            id = R.id.tv_forward_one_by_one_slct_mode;
            TextView tvForwardOneByOneSlctMode = ViewBindings.findChildViewById(rootView, id);
            if (tvForwardOneByOneSlctMode == null) {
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

            id = R.id.v_msg_jump_down;
            MsgJumpView vMsgJumpDown = ViewBindings.findChildViewById(rootView, id);
            if (vMsgJumpDown == null) {
                break missingId;
            }

            id = R.id.v_msg_jump_up;
            MsgJumpView vMsgJumpUp = ViewBindings.findChildViewById(rootView, id);
            if (vMsgJumpUp == null) {
                break missingId;
            }

            id = R.id.vg_select_mode_bottom;
            ConstraintLayout vgSelectModeBottom = ViewBindings.findChildViewById(rootView, id);
            if (vgSelectModeBottom == null) {
                break missingId;
            }

            // The root is cast a second time for rootView. Both casts see the same object, so
            // rootView and rootChat are identical.
            return new FragmentChatBinding((ConstraintLayout) rootView, ivDelSlctMode,
                    ivForwardOneByOneSlctMode, rootChat, rvMsgList, smartRefreshLayout,
                    spsInputBottomPanelTop, stubAccountDisabled, stubTeamMailBanner,
                    stubTeamMailCount, tvDelSlctMode, tvForwardOneByOneSlctMode, vInputBottomPanel,
                    vInputView, vMsgJumpDown, vMsgJumpUp, vgSelectModeBottom);
        }
        // id still holds the first missing view. For example, if only v_msg_jump_up is absent, the
        // message names v_msg_jump_up, because every earlier lookup succeeded and none ran after
        // it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates the activity_chat layout and exposes typed references to its title bar parts, the
 * fragment container, a full-screen cover container and a back container. The view is obtained
 * through either inflate overload or handed straight to bind, and every path builds the binding
 * only once all thirteen children are found. Callers then read the public fields directly instead
 * of searching the hierarchy again. If any child id is absent from the inflated tree, bind throws
 * a NullPointerException naming that id, so renaming or deleting a view in the layout breaks here
 * first.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.tablayout.widget.MsgView;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.mail_team.view.MailTeamLabel;

public final class ActivityChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout containerBack;
    @NonNull
    public final FrameLayout containerChatFragment;
    @NonNull
    public final FrameLayout containerChatFullCover;
    @NonNull
    public final ConstraintLayout containerChatTitle;
    @NonNull
    public final ImageView ivChatTitleBack;
    @NonNull
    public final ImageView ivChatTitleMore;
    @NonNull
    public final TextView tvCancelMultiSelect;
    @NonNull
    public final TextView tvChatTitleCount;
    @NonNull
    public final MailTeamLabel tvChatTitleMailTeam;
    @NonNull
    public final TextView tvChatTitleName;
    @NonNull
    public final MsgView tvChatTitleUnreadCount;
    @NonNull
    public final MsgView tvChatTitleUnreadCount2;
    @NonNull
    public final ConstraintLayout vgChatTitleContainer;

    /**
     * Private so instances come only from bind, which has already checked that none of the
     * arguments is null.
     */
    private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout containerBack, @NonNull FrameLayout containerChatFragment, @NonNull FrameLayout containerChatFullCover, @NonNull ConstraintLayout containerChatTitle, @NonNull ImageView ivChatTitleBack, @NonNull ImageView ivChatTitleMore, @NonNull TextView tvCancelMultiSelect, @NonNull TextView tvChatTitleCount, @NonNull MailTeamLabel tvChatTitleMailTeam, @NonNull TextView tvChatTitleName, @NonNull MsgView tvChatTitleUnreadCount, @NonNull MsgView tvChatTitleUnreadCount2, @NonNull ConstraintLayout vgChatTitleContainer) {
        this.rootView = rootView;
        this.containerBack = containerBack;
        this.containerChatFragment = containerChatFragment;
        this.containerChatFullCover = containerChatFullCover;
        this.containerChatTitle = containerChatTitle;
        this.ivChatTitleBack = ivChatTitleBack;
        this.ivChatTitleMore = ivChatTitleMore;
        this.tvCancelMultiSelect = tvCancelMultiSelect;
        this.tvChatTitleCount = tvChatTitleCount;
        this.tvChatTitleMailTeam = tvChatTitleMailTeam;
        this.tvChatTitleName = tvChatTitleName;
        this.tvChatTitleUnreadCount = tvChatTitleUnreadCount;
        this.tvChatTitleUnreadCount2 = tvChatTitleUnreadCount2;
        this.vgChatTitleContainer = vgChatTitleContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent and no attaching, leaving the caller to place the root
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the root is added afterwards only when
        // requested, and a null parent with attachToParent true throws NullPointerException on
        // addView.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatBinding bind(@NonNull View rootView) {
        // Each check nests inside the previous one, so lookup order is fixed and id ends up
        // holding whichever id failed first; a later missing view is not reported while an earlier
        // one is absent.
        int id = R.id.container_back;
        FrameLayout containerBack = ViewBindings.findChildViewById(rootView, id);
        if (containerBack != null) {
            id = R.id.container_chat_fragment;
            FrameLayout containerChatFragment = ViewBindings.findChildViewById(rootView, id);
            if (containerChatFragment != null) {
                id = R.id.container_chat_full_cover;
                FrameLayout containerChatFullCover = ViewBindings.findChildViewById(rootView, id);
                if (containerChatFullCover != null) {
                    id = R.id.container_chat_title;
                    ConstraintLayout containerChatTitle = ViewBindings.findChildViewById(rootView, id);
                    if (containerChatTitle != null) {
                        id = R.id.iv_chat_title_back;
                        ImageView ivChatTitleBack = ViewBindings.findChildViewById(rootView, id);
                        if (ivChatTitleBack != null) {
                            id = R.id.iv_chat_title_more;
                            ImageView ivChatTitleMore = ViewBindings.findChildViewById(rootView, id);
                            if (ivChatTitleMore != null) {
                                id = R.id.tv_cancel_multi_select;
                                TextView tvCancelMultiSelect = ViewBindings.findChildViewById(rootView, id);
                                if (tvCancelMultiSelect != null) {
                                    id = R.id.tv_chat_title_count;
                                    TextView tvChatTitleCount = ViewBindings.findChildViewById(rootView, id);
                                    if (tvChatTitleCount != null) {
                                        id = R.id.tv_chat_title_mail_team;
                                        MailTeamLabel tvChatTitleMailTeam = ViewBindings.findChildViewById(rootView, id);
                                        if (tvChatTitleMailTeam != null) {
                                            id = R.id.tv_chat_title_name;
                                            TextView tvChatTitleName = ViewBindings.findChildViewById(rootView, id);
                                            if (tvChatTitleName != null) {
                                                id = R.id.tv_chat_title_unread_count;
                                                MsgView tvChatTitleUnreadCount = ViewBindings.findChildViewById(rootView, id);
                                                if (tvChatTitleUnreadCount != null) {
                                                    id = R.id.tv_chat_title_unread_count2;
                                                    MsgView tvChatTitleUnreadCount2 = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvChatTitleUnreadCount2 != null) {
                                                        id = R.id.vg_chat_title_container;
                                                        ConstraintLayout vgChatTitleContainer = ViewBindings.findChildViewById(rootView, id);
                                                        if (vgChatTitleContainer != null) {
                                                            // The root is cast unchecked, so a layout whose top
                                                            // element is not a ConstraintLayout throws
                                                            // ClassCastException here even after every lookup
                                                            // succeeded.
                                                            return new ActivityChatBinding((ConstraintLayout) rootView, containerBack, containerChatFragment, containerChatFullCover, containerChatTitle, ivChatTitleBack, ivChatTitleMore, tvCancelMultiSelect, tvChatTitleCount, tvChatTitleMailTeam, tvChatTitleName, tvChatTitleUnreadCount, tvChatTitleUnreadCount2, vgChatTitleContainer);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup found nothing; the id left in id is converted to its resource
        // name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds direct references to an ImageView and two TextViews of an emoji group row under a
 * RelativeLayout root. Both inflate overloads inflate the layout and pass its root to bind, which
 * resolves each child by id in a fixed order and throws a NullPointerException naming the first
 * one missing. No field repeats the root here; only getRoot returns it.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutChatItemEmojiGroupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivEmojiGroup;

    @NonNull
    public final TextView tvMoreCountEmojiGroup;

    @NonNull
    public final TextView tvNamesEmojiGroup;

    private LayoutChatItemEmojiGroupBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivEmojiGroup, @NonNull TextView tvMoreCountEmojiGroup,
            @NonNull TextView tvNamesEmojiGroup) {
        this.rootView = rootView;
        this.ivEmojiGroup = ivEmojiGroup;
        this.tvMoreCountEmojiGroup = tvMoreCountEmojiGroup;
        this.tvNamesEmojiGroup = tvNamesEmojiGroup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatItemEmojiGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no container layout params, and the caller must
        // add it to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChatItemEmojiGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but false means parent only supplies layout params; when
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.layout_chat_item_emoji_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChatItemEmojiGroupBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // On each null lookup the break skips to the error path below with id left at that view's
        // id, so ivEmojiGroup is checked first, then tvMoreCountEmojiGroup, then
        // tvNamesEmojiGroup, and the first missing one is named.
        missingId: {
            id = R.id.iv_emoji_group;
            ImageView ivEmojiGroup = ViewBindings.findChildViewById(rootView, id);
            if (ivEmojiGroup == null) {
                break missingId;
            }

            id = R.id.tv_more_count_emoji_group;
            TextView tvMoreCountEmojiGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreCountEmojiGroup == null) {
                break missingId;
            }

            id = R.id.tv_names_emoji_group;
            TextView tvNamesEmojiGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvNamesEmojiGroup == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException.
            return new LayoutChatItemEmojiGroupBinding((RelativeLayout) rootView, ivEmojiGroup,
                    tvMoreCountEmojiGroup, tvNamesEmojiGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

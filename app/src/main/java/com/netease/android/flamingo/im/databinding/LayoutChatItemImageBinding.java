/*
 * Holds direct references to three ImageViews, ivItemContentImage, ivItemContentImageBreak and
 * ivItemContentImageLoading, stacked under one FrameLayout root of an image chat item. Both
 * inflate overloads inflate the layout and pass its root to bind, which looks each child up by id
 * and throws a NullPointerException naming the first one missing. vgItemContentImage and getRoot
 * return the same FrameLayout.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutChatItemImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivItemContentImage;

    @NonNull
    public final ImageView ivItemContentImageBreak;

    @NonNull
    public final ImageView ivItemContentImageLoading;

    /**
     * Same object as rootView; bind sets it from the cast root, not from a child lookup.
     */
    @NonNull
    public final FrameLayout vgItemContentImage;

    private LayoutChatItemImageBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivItemContentImage, @NonNull ImageView ivItemContentImageBreak,
            @NonNull ImageView ivItemContentImageLoading,
            @NonNull FrameLayout vgItemContentImage) {
        this.rootView = rootView;
        this.ivItemContentImage = ivItemContentImage;
        this.ivItemContentImageBreak = ivItemContentImageBreak;
        this.ivItemContentImageLoading = ivItemContentImageLoading;
        this.vgItemContentImage = vgItemContentImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must add the returned root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChatItemImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only, and addView runs below just when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_chat_item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChatItemImageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A missing child breaks to the shared error path with id left on that child, so lookups
        // run image, break, loading and the first missing one is named; a layout missing only the
        // loading view reports iv_item_content_image_loading.
        missingId: {
            id = R.id.iv_item_content_image;
            ImageView ivItemContentImage = ViewBindings.findChildViewById(rootView, id);
            if (ivItemContentImage == null) {
                break missingId;
            }

            id = R.id.iv_item_content_image_break;
            ImageView ivItemContentImageBreak = ViewBindings.findChildViewById(rootView, id);
            if (ivItemContentImageBreak == null) {
                break missingId;
            }

            id = R.id.iv_item_content_image_loading;
            ImageView ivItemContentImageLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivItemContentImageLoading == null) {
                break missingId;
            }

            // Requires the layout root to be a FrameLayout; otherwise the cast throws
            // ClassCastException.
            FrameLayout vgItemContentImage = (FrameLayout) rootView;

            return new LayoutChatItemImageBinding((FrameLayout) rootView, ivItemContentImage,
                    ivItemContentImageBreak, ivItemContentImageLoading, vgItemContentImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

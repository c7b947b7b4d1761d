/*
 * Holds direct references to the views of a chat file item, an icon ImageView, name and size
 * TextViews and a bottom line view, all under a ConstraintLayout root. Both inflate overloads
 * inflate the layout and pass its root to bind, which resolves the four children by id in order
 * and throws a NullPointerException naming the first absent one. The root is reachable through
 * getRoot and again as vgItemContentFile, which is the same instance.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutChatItemFileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIconItemContentFile;

    /**
     * Typed as a plain View, so bind accepts a view of any class under this id.
     */
    @NonNull
    public final View lineBottom;

    @NonNull
    public final TextView tvNameItemContentFile;

    @NonNull
    public final TextView tvSizeItemContentFile;

    /**
     * Same instance as rootView, filled in bind by casting the root rather than by a child lookup.
     */
    @NonNull
    public final ConstraintLayout vgItemContentFile;

    private LayoutChatItemFileBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIconItemContentFile, @NonNull View lineBottom,
            @NonNull TextView tvNameItemContentFile, @NonNull TextView tvSizeItemContentFile,
            @NonNull ConstraintLayout vgItemContentFile) {
        this.rootView = rootView;
        this.ivIconItemContentFile = ivIconItemContentFile;
        this.lineBottom = lineBottom;
        this.tvNameItemContentFile = tvNameItemContentFile;
        this.tvSizeItemContentFile = tvSizeItemContentFile;
        this.vgItemContentFile = vgItemContentFile;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatItemFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChatItemFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; attaching is done below, so attachToParent set
        // to true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_chat_item_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChatItemFileBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each null result breaks out of this block with id still holding the id just tried,
        // letting one shared error path report it; if both the name and size views are absent,
        // only tv_name_item_content_file is reported because it is checked first.
        missingId: {
            id = R.id.iv_icon_item_content_file;
            ImageView ivIconItemContentFile = ViewBindings.findChildViewById(rootView, id);
            if (ivIconItemContentFile == null) {
                break missingId;
            }

            id = R.id.line_bottom;
            View lineBottom = ViewBindings.findChildViewById(rootView, id);
            if (lineBottom == null) {
                break missingId;
            }

            id = R.id.tv_name_item_content_file;
            TextView tvNameItemContentFile = ViewBindings.findChildViewById(rootView, id);
            if (tvNameItemContentFile == null) {
                break missingId;
            }

            id = R.id.tv_size_item_content_file;
            TextView tvSizeItemContentFile = ViewBindings.findChildViewById(rootView, id);
            if (tvSizeItemContentFile == null) {
                break missingId;
            }

            ConstraintLayout vgItemContentFile = (ConstraintLayout) rootView;

            return new LayoutChatItemFileBinding((ConstraintLayout) rootView,
                    ivIconItemContentFile, lineBottom, tvNameItemContentFile, tvSizeItemContentFile,
                    vgItemContentFile);
        }
        // getResourceName maps the numeric id to its package:type/entry form so the message names
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

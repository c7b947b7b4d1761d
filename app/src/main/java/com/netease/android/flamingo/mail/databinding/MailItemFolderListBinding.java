/*
 * Binds a RelativeLayout-rooted folder list item to three child views. It is reached through an
 * inflate overload or by calling bind on an existing view, and bind throws naming the first absent
 * ID, so a returned binding never holds a null child.
 */
package com.netease.android.flamingo.mail.databinding;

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

import com.netease.android.flamingo.mail.R;

public final class MailItemFolderListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView folderIcon;

    @NonNull
    public final ImageView moreFolder;

    @NonNull
    public final TextView title;

    /**
     * Private, so construction always passes through the lookups in bind.
     */
    private MailItemFolderListBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView folderIcon, @NonNull ImageView moreFolder, @NonNull TextView title) {
        this.rootView = rootView;
        this.folderIcon = folderIcon;
        this.moreFolder = moreFolder;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MailItemFolderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailItemFolderListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the result as the item root even when parent is
        // given; a true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.mail__item_folder_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailItemFolderListBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing is reported by its resource name.
        int id;
        // A break leaves id at the failing lookup: with folder_icon present and moreFolder absent,
        // id is R.id.moreFolder when the block exits.
        missingId: {
            id = R.id.folder_icon;
            ImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
            if (folderIcon == null) {
                break missingId;
            }

            id = R.id.moreFolder;
            ImageView moreFolder = ViewBindings.findChildViewById(rootView, id);
            if (moreFolder == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all three lookups succeed, so a root
            // of another type throws ClassCastException here rather than a missing-view error.
            return new MailItemFolderListBinding((RelativeLayout) rootView, folderIcon, moreFolder,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

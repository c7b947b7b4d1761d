/*
 * Binds a LinearLayout-rooted folder item layout to its root and five child views. Inflation
 * passes through bind, which looks up the children in a fixed order and throws naming the first
 * missing ID, so a returned binding has every field set. The root is exposed twice, as getRoot and
 * as itemContent.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailItemFolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as the private root rather than a separate child, so reading it or
     * calling getRoot gives the same view.
     */
    @NonNull
    public final LinearLayout itemContent;

    @NonNull
    public final ImageView ivMenuItem;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvTag;

    /**
     * Private so every instance comes through bind and its null checks.
     */
    private MailItemFolderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContent,
            @NonNull ImageView ivMenuItem, @NonNull ImageView ivMore, @NonNull TextView title,
            @NonNull TextView tvNumber, @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.itemContent = itemContent;
        this.ivMenuItem = ivMenuItem;
        this.ivMore = ivMore;
        this.title = title;
        this.tvNumber = tvNumber;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MailItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailItemFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root rather than parent, and bind needs that root;
        // the attach step below requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.mail__item_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailItemFolderBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // The root is cast to itemContent instead of looked up, so it can never be the missing
            // view; a root that is not a LinearLayout throws ClassCastException here, before any
            // child is searched.
            LinearLayout itemContent = (LinearLayout) rootView;

            // Five lookups follow in order. If the first three are found but tv_number is absent,
            // id ends as R.id.tv_number and that name goes into the exception.
            id = R.id.iv_menu_item;
            ImageView ivMenuItem = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuItem == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_tag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            return new MailItemFolderBinding((LinearLayout) rootView, itemContent, ivMenuItem,
                    ivMore, title, tvNumber, tvTag);
        }
        // Reached only through a break; turns the failing numeric ID into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

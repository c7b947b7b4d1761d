/*
 * Binds the thumbs bottom layout: a LinearLayout root holding a thumb ImageView, a head ImageView,
 * two LinearLayout containers for heads and the thumb number, a thumb container and a thumbs
 * TextView. inflate creates the tree, optionally adds it to a parent, and hands the root to bind.
 * bind finds all six children by ID under the root and returns a binding only when each exists;
 * otherwise it throws, naming the first missing one.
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

public final class MailThumbsBottomLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names follow the layout IDs in camel case, e.g. bt_thumb becomes btThumb; each field
     * is final and set once in the private constructor.
     */
    @NonNull
    public final ImageView btThumb;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final LinearLayout llHeadContainer;

    @NonNull
    public final LinearLayout llThumbNumberContainer;

    @NonNull
    public final LinearLayout thumbContainer;

    @NonNull
    public final TextView tvThumbs;

    private MailThumbsBottomLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView btThumb, @NonNull ImageView ivHead,
            @NonNull LinearLayout llHeadContainer, @NonNull LinearLayout llThumbNumberContainer,
            @NonNull LinearLayout thumbContainer, @NonNull TextView tvThumbs) {
        this.rootView = rootView;
        this.btThumb = btThumb;
        this.ivHead = ivHead;
        this.llHeadContainer = llHeadContainer;
        this.llThumbNumberContainer = llThumbNumberContainer;
        this.thumbContainer = thumbContainer;
        this.tvThumbs = tvThumbs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MailThumbsBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailThumbsBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With a null parent the root gets no container
        // LayoutParams, and with attachToParent true and a null parent addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.mail_thumbs_bottom_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailThumbsBottomLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // findChildViewById searches below rootView and never matches rootView itself. id is
            // assigned first so a break leaves the absent ID for the message.
            id = R.id.bt_thumb;
            ImageView btThumb = ViewBindings.findChildViewById(rootView, id);
            if (btThumb == null) {
                break missingId;
            }

            id = R.id.iv_head;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.ll_head_container;
            LinearLayout llHeadContainer = ViewBindings.findChildViewById(rootView, id);
            if (llHeadContainer == null) {
                break missingId;
            }

            id = R.id.ll_thumb_number_container;
            LinearLayout llThumbNumberContainer = ViewBindings.findChildViewById(rootView, id);
            if (llThumbNumberContainer == null) {
                break missingId;
            }

            id = R.id.thumb_container;
            LinearLayout thumbContainer = ViewBindings.findChildViewById(rootView, id);
            if (thumbContainer == null) {
                break missingId;
            }

            id = R.id.tv_thumbs;
            TextView tvThumbs = ViewBindings.findChildViewById(rootView, id);
            if (tvThumbs == null) {
                break missingId;
            }

            // The cast of the root to LinearLayout happens only after every lookup passed, so a
            // wrong root type throws ClassCastException, not the missing-view exception.
            return new MailThumbsBottomLayoutBinding((LinearLayout) rootView, btThumb, ivHead,
                    llHeadContainer, llThumbNumberContainer, thumbContainer, tvThumbs);
        }
        // Example: a layout without tv_thumbs passes the first five lookups and breaks with id
        // equal to R.id.tv_thumbs. It then throws with a message ending in id/tv_thumbs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

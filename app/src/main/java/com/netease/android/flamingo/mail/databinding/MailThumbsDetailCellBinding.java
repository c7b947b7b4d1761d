/*
 * Binds the thumbs detail cell layout: a RelativeLayout root with a QMUIRadiusImageView head plus
 * email and title TextViews. The inflate overloads create the tree and call bind, which resolves
 * the three children by ID under the root. It builds the binding only when all three exist; the
 * first missing one produces a NullPointerException with its resource name.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.mail.R;

public final class MailThumbsDetailCellBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QMUIRadiusImageView ivHead;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvTitle;

    private MailThumbsDetailCellBinding(@NonNull RelativeLayout rootView,
            @NonNull QMUIRadiusImageView ivHead, @NonNull TextView tvEmail,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.tvEmail = tvEmail;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MailThumbsDetailCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailThumbsDetailCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; addView does it afterwards when asked, and needs a
        // non-null parent in that case.
        View root = inflater.inflate(R.layout.mail_thumbs_detail_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailThumbsDetailCellBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // id is set before each lookup so a break leaves it on the ID that was not found. The
            // order ivHead, tvEmail, tvTitle decides which is reported when several are absent.
            id = R.id.iv_head;
            // Assigning the generic lookup result to QMUIRadiusImageView throws ClassCastException
            // if a view with this ID is of another class.
            QMUIRadiusImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new MailThumbsDetailCellBinding((RelativeLayout) rootView, ivHead, tvEmail,
                    tvTitle);
        }
        // Reached only via break; e.g. with tv_email absent, id is R.id.tv_email and the message
        // ends with id/tv_email.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

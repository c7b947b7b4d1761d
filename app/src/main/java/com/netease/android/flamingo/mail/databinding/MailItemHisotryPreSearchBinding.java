/*
 * Binds a LinearLayout-rooted item layout to an AvatarView, a LinearLayout and four TextViews.
 * Views come either from inflating the layout or from an existing view passed to bind. bind finds
 * each child by ID in a fixed order and throws naming the first absent one, so a returned binding
 * has all six children held in final fields.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.mail.R;

public final class MailItemHisotryPreSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final LinearLayout contactLabel;

    /**
     * Typed as a TextView here, while the customer item binding binds R.id.content as a
     * ConstraintLayout; the declared type follows each layout.
     */
    @NonNull
    public final TextView content;

    @NonNull
    public final TextView email;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView title;

    /**
     * Private, so bind is the sole creator and every argument has passed its null check.
     */
    private MailItemHisotryPreSearchBinding(@NonNull LinearLayout rootView,
            @NonNull AvatarView avatar, @NonNull LinearLayout contactLabel,
            @NonNull TextView content, @NonNull TextView email, @NonNull TextView name,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.contactLabel = contactLabel;
        this.content = content;
        this.email = email;
        this.name = name;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MailItemHisotryPreSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailItemHisotryPreSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the value handed to bind; the attach step below
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.mail__item_hisotry_pre_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailItemHisotryPreSearchBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing is reported by its resource name.
        int id;
        // If avatar is found but contact_label is not, the block exits with id equal to
        // R.id.contact_label, and the later views are never searched.
        missingId: {
            id = R.id.avatar;
            AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.contact_label;
            LinearLayout contactLabel = ViewBindings.findChildViewById(rootView, id);
            if (contactLabel == null) {
                break missingId;
            }

            id = R.id.content;
            // A view under R.id.content that is not a TextView fails with a ClassCastException at
            // this assignment instead of being reported as missing.
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.email;
            TextView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new MailItemHisotryPreSearchBinding((LinearLayout) rootView, avatar,
                    contactLabel, content, email, name, title);
        }
        // Reached only through a break; the numeric ID becomes its resource name so the exception
        // shows which child the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

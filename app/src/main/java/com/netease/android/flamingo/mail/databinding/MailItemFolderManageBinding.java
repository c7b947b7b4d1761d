/*
 * Binds a ConstraintLayout-rooted folder management row to three ImageViews and two TextViews.
 * Each inflate overload ends in bind, which resolves the children in a fixed order and either
 * returns a fully populated binding or throws naming the first missing ID. The fields are final,
 * so a binding keeps pointing at the views found when bind ran.
 */
package com.netease.android.flamingo.mail.databinding;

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

import com.netease.android.flamingo.mail.R;

public final class MailItemFolderManageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icDrag;

    @NonNull
    public final ImageView icEd;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView subDir;

    /**
     * Private, so its only caller is the final return in bind, which passes five checked, non-null
     * views.
     */
    private MailItemFolderManageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView icDrag, @NonNull ImageView icEd, @NonNull ImageView icon,
            @NonNull TextView name, @NonNull TextView subDir) {
        this.rootView = rootView;
        this.icDrag = icDrag;
        this.icEd = icEd;
        this.icon = icon;
        this.name = name;
        this.subDir = subDir;
    }

    /**
     * Returns the root that bind cast to ConstraintLayout, which is the same view inflate may have
     * added to a parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MailItemFolderManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailItemFolderManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means inflate returns the new row rather than parent; attaching is done
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.mail__item_folder_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailItemFolderManageBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing is reported by its resource name.
        int id;
        // Any failed lookup jumps past the return with id set to that lookup's ID. For example, a
        // row that has the other four views but lacks subDir exits with id equal to R.id.subDir.
        missingId: {
            id = R.id.ic_drag;
            ImageView icDrag = ViewBindings.findChildViewById(rootView, id);
            if (icDrag == null) {
                break missingId;
            }

            id = R.id.ic_ed;
            ImageView icEd = ViewBindings.findChildViewById(rootView, id);
            if (icEd == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.subDir;
            TextView subDir = ViewBindings.findChildViewById(rootView, id);
            if (subDir == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the ConstraintLayout cast throws
            // ClassCastException for a root of any other type.
            return new MailItemFolderManageBinding((ConstraintLayout) rootView, icDrag, icEd, icon,
                    name, subDir);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

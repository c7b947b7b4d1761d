/*
 * Holds typed references to the six child views of a group row inside a LinearLayout root. inflate
 * builds R.layout.contact__item_group and hands the root to bind. bind looks up arrow, avatar,
 * check_text_view, department, right_container and subordinate in that order. It returns a binding
 * only when all are present and otherwise throws naming the first missing id.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.EllipsizeTextView;
import com.netease.android.flamingo.contact.R;

/**
 * The field named checkTextView holds a CheckBox found under R.id.check_text_view, and department
 * is an EllipsizeTextView rather than a plain TextView.
 */
public final class ContactItemGroupBinding implements ViewBinding {
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final CheckBox checkTextView;
    @NonNull
    public final EllipsizeTextView department;
    @NonNull
    public final FrameLayout rightContainer;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView subordinate;

    private ContactItemGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow, @NonNull ImageView avatar, @NonNull CheckBox checkTextView, @NonNull EllipsizeTextView department, @NonNull FrameLayout rightContainer, @NonNull TextView subordinate) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.avatar = avatar;
        this.checkTextView = checkTextView;
        this.department = department;
        this.rightContainer = rightContainer;
        this.subordinate = subordinate;
    }

    @NonNull
    public static ContactItemGroupBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup so a failure can be reported by name. For example,
        // if arrow, avatar and check_text_view are found but department is missing, the message
        // ends with department's resource name.
        int id = R.id.arrow;
        ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
        // Each lookup runs only when the one before it succeeded, so the exception reports only
        // the first missing view even if several are absent.
        if (arrow != null) {
            id = R.id.avatar;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.check_text_view;
                CheckBox checkTextView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                if (checkTextView != null) {
                    id = R.id.department;
                    EllipsizeTextView department = (EllipsizeTextView) ViewBindings.findChildViewById(rootView, id);
                    if (department != null) {
                        id = R.id.right_container;
                        FrameLayout rightContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (rightContainer != null) {
                            id = R.id.subordinate;
                            TextView subordinate = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (subordinate != null) {
                                // All six children were found. The cast requires the layout root
                                // to be a LinearLayout.
                                return new ContactItemGroupBinding((LinearLayout) rootView, arrow, avatar, checkTextView, department, rightContainer, subordinate);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ContactItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the view is added to parent below only when attachToParent is
        // true, which then needs a non-null parent.
        View inflate = inflater.inflate(R.layout.contact__item_group, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

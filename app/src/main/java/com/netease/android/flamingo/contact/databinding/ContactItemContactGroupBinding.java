/*
 * Holds typed references to the five child views of a contact-group row, found once so callers can
 * reach them without repeated lookups. Both inflate methods build the view tree from
 * R.layout.contact__item_contact_group and pass it to bind. bind looks up each child by id in a
 * fixed order and either returns a binding holding all of them or throws. getRoot returns the
 * RelativeLayout the children were found under.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.contact.R;

public final class ContactItemContactGroupBinding implements ViewBinding {
    @NonNull
    public final QMUIRadiusImageView avatar;
    @NonNull
    public final CheckedTextView checkTextView;
    @NonNull
    public final TextView groupName;
    @NonNull
    public final TextView memberCount;
    @NonNull
    public final TextView subordinate;
    @NonNull
    private final RelativeLayout rootView;

    private ContactItemContactGroupBinding(@NonNull RelativeLayout rootView, @NonNull QMUIRadiusImageView avatar, @NonNull CheckedTextView checkTextView, @NonNull TextView groupName, @NonNull TextView memberCount, @NonNull TextView subordinate) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.checkTextView = checkTextView;
        this.groupName = groupName;
        this.memberCount = memberCount;
        this.subordinate = subordinate;
    }

    @NonNull
    public static ContactItemContactGroupBinding bind(@NonNull View rootView) {
        // id holds the id currently being looked up, so a failed lookup lets the throw below name
        // that exact view. For example, if avatar is found but checkTextView is not, the message
        // ends with checkTextView's resource name.
        int id = R.id.avatar;
        QMUIRadiusImageView avatar = (QMUIRadiusImageView) ViewBindings.findChildViewById(rootView, id);
        // Each nested check runs only after the previous view was found, so lookups stop at the
        // first missing id. The order is avatar, checkTextView, group_name, member_count,
        // subordinate.
        if (avatar != null) {
            id = R.id.checkTextView;
            CheckedTextView checkTextView = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
            if (checkTextView != null) {
                id = R.id.group_name;
                TextView groupName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (groupName != null) {
                    id = R.id.member_count;
                    TextView memberCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (memberCount != null) {
                        id = R.id.subordinate;
                        TextView subordinate = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subordinate != null) {
                            // Reached only when all five lookups succeeded. The cast requires the
                            // root to be a RelativeLayout, otherwise a ClassCastException is
                            // thrown.
                            return new ContactItemContactGroupBinding((RelativeLayout) rootView, avatar, checkTextView, groupName, memberCount, subordinate);
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ContactItemContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactItemContactGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, so parent only supplies layout
        // params. The view is added by hand below, which means attachToParent true needs a
        // non-null parent.
        View inflate = inflater.inflate(R.layout.contact__item_contact_group, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

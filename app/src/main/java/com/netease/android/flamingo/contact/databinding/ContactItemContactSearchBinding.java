/*
 * Holds typed references to the eight child views of a contact search-result row. The inflate
 * methods build R.layout.contact__item_contact_search and hand the root to bind. bind resolves
 * every child by id and returns a binding holding all eight, or throws naming the first one it
 * cannot find. The two-argument-less inflate is shorthand for inflating with no parent and no
 * attach.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.contact.R;

public final class ContactItemContactSearchBinding implements ViewBinding {
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final CheckedTextView checkTextView;
    @NonNull
    public final LinearLayout departmentGroup;
    @NonNull
    public final TextView email;
    @NonNull
    public final TextView emailCount;
    @NonNull
    public final LinearLayout emailLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView watch;
    @NonNull
    private final RelativeLayout rootView;

    private ContactItemContactSearchBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar, @NonNull CheckedTextView checkTextView, @NonNull LinearLayout departmentGroup, @NonNull TextView email, @NonNull TextView emailCount, @NonNull LinearLayout emailLayout, @NonNull TextView name, @NonNull TextView watch) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.checkTextView = checkTextView;
        this.departmentGroup = departmentGroup;
        this.email = email;
        this.emailCount = emailCount;
        this.emailLayout = emailLayout;
        this.name = name;
        this.watch = watch;
    }

    @NonNull
    public static ContactItemContactSearchBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it holds the id that was missing. For
        // example, if avatar and checkTextView are found but departmentGroup is not, the exception
        // names departmentGroup.
        int id = R.id.avatar;
        AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
        // Lookups are nested and stop at the first null. The order is avatar, checkTextView,
        // departmentGroup, email, emailCount, emailLayout, name, watch, and only the first missing
        // id is ever reported.
        if (avatar != null) {
            id = R.id.checkTextView;
            CheckedTextView checkTextView = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
            if (checkTextView != null) {
                id = R.id.departmentGroup;
                LinearLayout departmentGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (departmentGroup != null) {
                    id = R.id.email;
                    TextView email = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (email != null) {
                        id = R.id.emailCount;
                        TextView emailCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (emailCount != null) {
                            id = R.id.emailLayout;
                            LinearLayout emailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (emailLayout != null) {
                                id = R.id.name;
                                TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (name != null) {
                                    id = R.id.watch;
                                    TextView watch = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (watch != null) {
                                        // All eight views were found. The cast requires the layout
                                        // root to be a RelativeLayout.
                                        return new ContactItemContactSearchBinding((RelativeLayout) rootView, avatar, checkTextView, departmentGroup, email, emailCount, emailLayout, name, watch);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. The message carries the resource name of the id
        // held at that point.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ContactItemContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater supplies no parent layout params to the root view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactItemContactSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded; inflation never attaches, and the view is added to
        // parent below only when asked. Passing true with a null parent fails at addView.
        View inflate = inflater.inflate(R.layout.contact__item_contact_search, parent, false);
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

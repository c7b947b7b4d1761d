/*
 * Holds typed references to the seven child views of a customer-contact row under a RelativeLayout
 * root. inflate builds R.layout.contact__item_customer_contact and hands the root to bind. bind
 * resolves the children by id one after another and returns a binding only when every one is
 * present. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ContactItemCustomerContactBinding implements ViewBinding {
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final CheckedTextView checkTextView;
    @NonNull
    public final TextView email;
    @NonNull
    public final TextView emailCount;
    @NonNull
    public final LinearLayout emailLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final LinearLayout nameLayout;
    @NonNull
    private final RelativeLayout rootView;

    private ContactItemCustomerContactBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar, @NonNull CheckedTextView checkTextView, @NonNull TextView email, @NonNull TextView emailCount, @NonNull LinearLayout emailLayout, @NonNull TextView name, @NonNull LinearLayout nameLayout) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.checkTextView = checkTextView;
        this.email = email;
        this.emailCount = emailCount;
        this.emailLayout = emailLayout;
        this.name = name;
        this.nameLayout = nameLayout;
    }

    @NonNull
    public static ContactItemCustomerContactBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so when one fails it names that view. For example, if
        // emailLayout is missing, the five earlier lookups succeed and the message names
        // emailLayout.
        int id = R.id.avatar;
        AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
        // The nesting fixes the lookup order as avatar, checkTextView, email, emailCount,
        // emailLayout, name, name_layout. Any null skips all later lookups.
        if (avatar != null) {
            id = R.id.checkTextView;
            CheckedTextView checkTextView = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
            if (checkTextView != null) {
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
                                id = R.id.name_layout;
                                LinearLayout nameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (nameLayout != null) {
                                    // Every child was found. The cast requires the layout root to
                                    // be a RelativeLayout.
                                    return new ContactItemCustomerContactBinding((RelativeLayout) rootView, avatar, checkTextView, email, emailCount, emailLayout, name, nameLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup ends here, with the id that failed turned into its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ContactItemCustomerContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactItemCustomerContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. Attaching, when requested, is done below and
        // requires a non-null parent.
        View inflate = inflater.inflate(R.layout.contact__item_customer_contact, parent, false);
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

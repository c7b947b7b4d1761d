/*
 * Holds typed references to the four child views of a customer row laid out in a LinearLayout.
 * inflate builds R.layout.contact__item_customer and passes the root to bind. bind finds avatar,
 * check_box, contact_count and name by id in that order. It returns a binding only when all four
 * exist and otherwise throws naming the first missing one.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.contact.R;

public final class ContactItemCustomerBinding implements ViewBinding {
    @NonNull
    public final QMUIRadiusImageView avatar;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView contactCount;
    @NonNull
    public final TextView name;
    @NonNull
    private final LinearLayout rootView;

    private ContactItemCustomerBinding(@NonNull LinearLayout rootView, @NonNull QMUIRadiusImageView avatar, @NonNull CheckBox checkBox, @NonNull TextView contactCount, @NonNull TextView name) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.checkBox = checkBox;
        this.contactCount = contactCount;
        this.name = name;
    }

    @NonNull
    public static ContactItemCustomerBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the exception can name it. For example, a layout
        // lacking contact_count yields a message ending with that id's resource name.
        int id = R.id.avatar;
        QMUIRadiusImageView avatar = (QMUIRadiusImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.check_box;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox != null) {
                id = R.id.contact_count;
                TextView contactCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (contactCount != null) {
                    id = R.id.name;
                    TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (name != null) {
                        // All four children were found. The root must be a LinearLayout, or the
                        // cast throws ClassCastException.
                        return new ContactItemCustomerBinding((LinearLayout) rootView, avatar, checkBox, contactCount, name);
                    }
                }
            }
        }
        // getResourceName converts the failed numeric id into a readable resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ContactItemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactItemCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; when attachToParent is true the view is added manually, so
        // parent must then be non-null.
        View inflate = inflater.inflate(R.layout.contact__item_customer, parent, false);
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

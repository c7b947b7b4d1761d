/*
 * Holds typed references to the three child views of an editable list row whose root is a
 * SwipeMenuLayoutAndRight. inflate builds R.layout.contact__item_dynamic and passes the root to
 * bind. bind finds et_item, iv_item_delete and tv_item_delete_ok in that order. It returns a
 * binding with all three, or throws naming the first missing one.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.common.ui.views.EditTextWithDel;
import com.netease.android.flamingo.contact.R;

public final class ContactItemDynamicBinding implements ViewBinding {
    @NonNull
    public final EditTextWithDel etItem;
    @NonNull
    public final ImageView ivItemDelete;
    @NonNull
    private final SwipeMenuLayoutAndRight rootView;
    @NonNull
    public final TextView tvItemDeleteOk;

    private ContactItemDynamicBinding(@NonNull SwipeMenuLayoutAndRight rootView, @NonNull EditTextWithDel etItem, @NonNull ImageView ivItemDelete, @NonNull TextView tvItemDeleteOk) {
        this.rootView = rootView;
        this.etItem = etItem;
        this.ivItemDelete = ivItemDelete;
        this.tvItemDeleteOk = tvItemDeleteOk;
    }

    @NonNull
    public static ContactItemDynamicBinding bind(@NonNull View rootView) {
        // id holds whichever lookup is running. For example, if et_item and iv_item_delete are
        // found but tv_item_delete_ok is not, the exception names tv_item_delete_ok.
        int id = R.id.et_item;
        EditTextWithDel etItem = (EditTextWithDel) ViewBindings.findChildViewById(rootView, id);
        if (etItem != null) {
            id = R.id.iv_item_delete;
            ImageView ivItemDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivItemDelete != null) {
                id = R.id.tv_item_delete_ok;
                TextView tvItemDeleteOk = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvItemDeleteOk != null) {
                    // All three children exist. The root must be a SwipeMenuLayoutAndRight, or the
                    // cast throws ClassCastException.
                    return new ContactItemDynamicBinding((SwipeMenuLayoutAndRight) rootView, etItem, ivItemDelete, tvItemDeleteOk);
                }
            }
        }
        // getResourceName gives the readable name of the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ContactItemDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactItemDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached during inflation; attachToParent true adds it below and needs
        // a non-null parent.
        View inflate = inflater.inflate(R.layout.contact__item_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public SwipeMenuLayoutAndRight getRoot() {
        return this.rootView;
    }
}

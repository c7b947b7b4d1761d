/*
 * Holds typed references to the views of the activity_calendar_shared_member layout, so callers
 * avoid repeated id lookups. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated tree straight to bind. bind
 * looks up the seven child views in a fixed order and builds the holder only when all of them
 * exist. Otherwise it throws a NullPointerException naming the first id it could not find. The
 * root must be a NestedScrollView, because bind casts it to that type.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.calender.R;

public final class ActivityCalendarSharedMemberBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final QMUIRadiusImageView avatar;

    @NonNull
    public final TextView deleteMember;

    @NonNull
    public final TextView email;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llDepartment;

    @NonNull
    public final TextView name;

    @NonNull
    public final RecyclerView publixRv;

    private ActivityCalendarSharedMemberBinding(@NonNull NestedScrollView rootView,
            @NonNull QMUIRadiusImageView avatar, @NonNull TextView deleteMember,
            @NonNull TextView email, @NonNull ImageView ivClose, @NonNull LinearLayout llDepartment,
            @NonNull TextView name, @NonNull RecyclerView publixRv) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.deleteMember = deleteMember;
        this.email = email;
        this.ivClose = ivClose;
        this.llDepartment = llDepartment;
        this.name = name;
        this.publixRv = publixRv;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCalendarSharedMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the inflated tree stays detached and gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCalendarSharedMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view afterwards when asked; a
        // given parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_calendar_shared_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCalendarSharedMemberBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each id is stored in id before its lookup, so after a break the variable names
            // exactly the view that was not found. For example, if avatar is found but
            // deleteMember is not, id holds R.id.deleteMember when the block is left.
            id = R.id.avatar;
            QMUIRadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.deleteMember;
            TextView deleteMember = ViewBindings.findChildViewById(rootView, id);
            if (deleteMember == null) {
                break missingId;
            }

            id = R.id.email;
            TextView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.llDepartment;
            LinearLayout llDepartment = ViewBindings.findChildViewById(rootView, id);
            if (llDepartment == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.publixRv;
            RecyclerView publixRv = ViewBindings.findChildViewById(rootView, id);
            if (publixRv == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // the layout's root is not a NestedScrollView.
            return new ActivityCalendarSharedMemberBinding((NestedScrollView) rootView, avatar,
                    deleteMember, email, ivClose, llDepartment, name, publixRv);
        }
        // Turns the numeric id back into its resource name, so the exception text shows which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Maps a layout with a RelativeLayout root onto final references to five required children, an
 * ImageView and four TextViews. Both inflate overloads end in bind, which also works on a root
 * inflated elsewhere. bind resolves each child by ID in a fixed order, builds the binding only
 * when all five are found, and otherwise throws, naming the first missing ID.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class DialogRecallStateItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivFlagState;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvReason;

    @NonNull
    public final TextView tvTime;

    private DialogRecallStateItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivFlagState, @NonNull TextView tvEmail, @NonNull TextView tvName,
            @NonNull TextView tvReason, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivFlagState = ivFlagState;
        this.tvEmail = tvEmail;
        this.tvName = tvName;
        this.tvReason = tvReason;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRecallStateItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecallStateItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater's result as this layout's root rather than the parent, which
        // bind relies on; addView then attaches it, requiring a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_recall_state_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecallStateItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A break exits with id still set to the ID just tried. If iv_flag_state, tv_email and
        // tv_name exist but tv_reason does not, id ends as R.id.tv_reason and tv_time is not
        // looked up.
        missingId:
        {
            id = R.id.iv_flag_state;
            ImageView ivFlagState = ViewBindings.findChildViewById(rootView, id);
            if (ivFlagState == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_reason;
            TextView tvReason = ViewBindings.findChildViewById(rootView, id);
            if (tvReason == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only when all five lookups return views; the cast throws a
            // ClassCastException if the root is not a RelativeLayout.
            return new DialogRecallStateItemBinding((RelativeLayout) rootView, ivFlagState, tvEmail,
                    tvName, tvReason, tvTime);
        }
        // The message carries the full resource name of the ID left in id, identifying exactly
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

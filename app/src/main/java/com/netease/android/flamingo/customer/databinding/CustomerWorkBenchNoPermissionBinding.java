/*
 * Binds the customer__work_bench_no_permission layout, a LinearLayout root holding one image and
 * two text views, to typed fields. The inflate overloads build the view tree and pass the root to
 * bind. bind looks up msg_icon, tv_no_permission and tv_no_permission_warning in that order. It
 * either returns a new instance or throws naming the first missing id.
 */
package com.netease.android.flamingo.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.R;

@SuppressWarnings("NullableProblems")
public final class CustomerWorkBenchNoPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView msgIcon;

    @NonNull
    public final TextView tvNoPermission;

    @NonNull
    public final TextView tvNoPermissionWarning;

    /**
     * Private, so instances come only from bind, after all three views have been found.
     */
    private CustomerWorkBenchNoPermissionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView msgIcon, @NonNull TextView tvNoPermission,
            @NonNull TextView tvNoPermissionWarning) {
        this.rootView = rootView;
        this.msgIcon = msgIcon;
        this.tvNoPermission = tvNoPermission;
        this.tvNoPermissionWarning = tvNoPermissionWarning;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomerWorkBenchNoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach, so the returned root has no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomerWorkBenchNoPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params that match the
        // parent, and the explicit addView leaves attachment to the caller's flag. parent must be
        // non-null when that flag is true.
        View root = inflater.inflate(R.layout.customer__work_bench_no_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomerWorkBenchNoPermissionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.msg_icon;
            ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
            if (msgIcon == null) {
                break missingId;
            }

            id = R.id.tv_no_permission;
            TextView tvNoPermission = ViewBindings.findChildViewById(rootView, id);
            if (tvNoPermission == null) {
                break missingId;
            }

            id = R.id.tv_no_permission_warning;
            TextView tvNoPermissionWarning = ViewBindings.findChildViewById(rootView, id);
            if (tvNoPermissionWarning == null) {
                break missingId;
            }

            // The cast succeeds only when the layout's root view is a LinearLayout.
            return new CustomerWorkBenchNoPermissionBinding((LinearLayout) rootView, msgIcon,
                    tvNoPermission, tvNoPermissionWarning);
        }
        // id is left at the failed lookup, so a layout lacking tv_no_permission reports that id
        // even if tv_no_permission_warning is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates the activity_forward layout and keeps typed references to its back icon, forward-target
 * list, search bar, title text and a create container. Whether reached through inflate or called
 * directly, bind looks up the five children in a fixed order and builds the binding only if all
 * are present. A missing child stops binding with a NullPointerException that carries the resource
 * name of the first absent id, so layout changes must keep every one of these ids.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.im.R;

public final class ActivityForwardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivTitleBack;
    @NonNull
    public final RecyclerView rvForwardChoose;
    @NonNull
    public final SiriusSearchBar searchBar;
    @NonNull
    public final TextView tvTitleForward;
    @NonNull
    public final FrameLayout vgCreateForward;

    private ActivityForwardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTitleBack, @NonNull RecyclerView rvForwardChoose, @NonNull SiriusSearchBar searchBar, @NonNull TextView tvTitleForward, @NonNull FrameLayout vgCreateForward) {
        this.rootView = rootView;
        this.ivTitleBack = ivTitleBack;
        this.rvForwardChoose = rvForwardChoose;
        this.searchBar = searchBar;
        this.tvTitleForward = tvTitleForward;
        this.vgCreateForward = vgCreateForward;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled here rather than by the inflater, so parent still provides
        // layout params; passing true with a null parent throws NullPointerException on addView.
        View root = inflater.inflate(R.layout.activity_forward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForwardBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup so the failure path below can name exactly the view
        // that was missing.
        int id = R.id.iv_title_back;
        ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
        if (ivTitleBack != null) {
            id = R.id.rv_forward_choose;
            RecyclerView rvForwardChoose = ViewBindings.findChildViewById(rootView, id);
            if (rvForwardChoose != null) {
                id = R.id.searchBar;
                SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
                if (searchBar != null) {
                    id = R.id.tv_title_forward;
                    TextView tvTitleForward = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitleForward != null) {
                        id = R.id.vg_create_forward;
                        FrameLayout vgCreateForward = ViewBindings.findChildViewById(rootView, id);
                        if (vgCreateForward != null) {
                            // All five children are known non-null at this point; the unchecked
                            // root cast throws ClassCastException if the layout's top element is
                            // not a LinearLayout.
                            return new ActivityForwardBinding((LinearLayout) rootView, ivTitleBack, rvForwardChoose, searchBar, tvTitleForward, vgCreateForward);
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

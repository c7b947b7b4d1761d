/*
 * Binds the client__activity_detail_edit layout: a LinearLayout root with a RecyclerView, a
 * PageStatusLayout and an included title bar. The inflate overloads inflate detached, optionally
 * add the root to the parent, then call bind. bind checks the three ids in order, wraps the title
 * bar include in its own binding, and throws a NullPointerException naming the first id not found.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.client.R;

public final class ClientActivityDetailEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final PageStatusLayout statusLayout;

    /**
     * Held as the included layout's binding, so title bar views are reached through that object
     * rather than through this class.
     */
    @NonNull
    public final ClientLayoutTitleBarBinding titleBar;

    private ClientActivityDetailEditBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView list, @NonNull PageStatusLayout statusLayout,
            @NonNull ClientLayoutTitleBarBinding titleBar) {
        this.rootView = rootView;
        this.list = list;
        this.statusLayout = statusLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClientActivityDetailEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent, so the root gets no layout params from a
        // container and is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClientActivityDetailEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.client__activity_detail_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClientActivityDetailEditBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run list, statusLayout, title_bar; if both list and title_bar were absent,
            // the error would name list, the first one checked.
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.statusLayout;
            PageStatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // The include is bound only after its root view is confirmed present, so
            // ClientLayoutTitleBarBinding.bind never receives null from this method.
            ClientLayoutTitleBarBinding bindtitleBar = ClientLayoutTitleBarBinding.bind(titleBar);

            return new ClientActivityDetailEditBinding((LinearLayout) rootView, list, statusLayout,
                    bindtitleBar);
        }
        // The resource name replaces the raw integer id in the exception text, which makes the
        // absent view identifiable from a stack trace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

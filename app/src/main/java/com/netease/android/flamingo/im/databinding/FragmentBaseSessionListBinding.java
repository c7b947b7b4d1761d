/*
 * Binds the fragment_base_session_list layout, whose root is a PageStatusLayout with one required
 * RecyclerView beneath it. inflate builds the tree and hands it to bind. bind checks that single
 * child and returns an instance holding the root twice: as the private rootView behind getRoot and
 * as the public pageStatusLayout field, both the same object.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.im.R;

public final class FragmentBaseSessionListBinding implements ViewBinding {
    @NonNull
    private final PageStatusLayout rootView;

    @NonNull
    public final PageStatusLayout pageStatusLayout;

    @NonNull
    public final RecyclerView rvSessionList;

    private FragmentBaseSessionListBinding(@NonNull PageStatusLayout rootView,
            @NonNull PageStatusLayout pageStatusLayout, @NonNull RecyclerView rvSessionList) {
        this.rootView = rootView;
        this.pageStatusLayout = pageStatusLayout;
        this.rvSessionList = rvSessionList;
    }

    @Override
    @NonNull
    public PageStatusLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseSessionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseSessionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params during inflation. An attachToParent of true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_base_session_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaseSessionListBinding bind(@NonNull View rootView) {
        // The root is cast rather than looked up because findChildViewById searches only beneath
        // rootView, never rootView itself. A root of another type throws ClassCastException here,
        // before any lookup runs.
        PageStatusLayout pageStatusLayout = (PageStatusLayout) rootView;

        int id;
        missingId: {
            id = R.id.rv_session_list;
            RecyclerView rvSessionList = ViewBindings.findChildViewById(rootView, id);
            if (rvSessionList == null) {
                break missingId;
            }

            return new FragmentBaseSessionListBinding((PageStatusLayout) rootView, pageStatusLayout,
                    rvSessionList);
        }
        // Reached only when rv_session_list is absent. getResourceName turns the integer id into a
        // readable package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

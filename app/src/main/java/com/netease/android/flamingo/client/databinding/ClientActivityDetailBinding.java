/*
 * Binds the client__activity_detail layout, whose FrameLayout root holds a NestedScrollView, a
 * PageStatusLayout and two included sub-layouts. Callers inflate through either inflate overload
 * or call bind on an existing tree. bind finds each child by id in a fixed order. For the two
 * includes it finds the include's root view and hands it to that layout's own bind, so those
 * fields come back as nested binding objects rather than plain views. A missing id ends the lookup
 * and raises a NullPointerException naming that id.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.client.R;

public final class ClientActivityDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Nested binding built in bind from the view found under item_detail_root, not the raw view
     * itself.
     */
    @NonNull
    public final ClientItemDetailBinding itemDetailRoot;

    @NonNull
    public final NestedScrollView pageStatusContent;

    @NonNull
    public final PageStatusLayout statusLayout;

    @NonNull
    public final ClientLayoutTitleBarBinding titleBar;

    private ClientActivityDetailBinding(@NonNull FrameLayout rootView,
            @NonNull ClientItemDetailBinding itemDetailRoot,
            @NonNull NestedScrollView pageStatusContent, @NonNull PageStatusLayout statusLayout,
            @NonNull ClientLayoutTitleBarBinding titleBar) {
        this.rootView = rootView;
        this.itemDetailRoot = itemDetailRoot;
        this.pageStatusContent = pageStatusContent;
        this.statusLayout = statusLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClientActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClientActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches afterwards when requested, so bind always receives the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.client__activity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClientActivityDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.item_detail_root;
            View itemDetailRoot = ViewBindings.findChildViewById(rootView, id);
            if (itemDetailRoot == null) {
                break missingId;
            }
            // Binding the include right after finding it means any failure inside the nested bind
            // surfaces before the remaining ids here are looked up.
            ClientItemDetailBinding binditemDetailRoot = ClientItemDetailBinding.bind(itemDetailRoot);

            id = R.id.page_status_content;
            NestedScrollView pageStatusContent = ViewBindings.findChildViewById(rootView, id);
            if (pageStatusContent == null) {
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
            ClientLayoutTitleBarBinding bindtitleBar = ClientLayoutTitleBarBinding.bind(titleBar);

            // Reached only when all four lookups succeeded; the root cast requires the layout's
            // top element to be a FrameLayout.
            return new ClientActivityDetailBinding((FrameLayout) rootView,
                    binditemDetailRoot,
                    pageStatusContent,
                    statusLayout,
                    bindtitleBar);
        }
        // Converts the failing id into its resource name so the crash message names the absent
        // view instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

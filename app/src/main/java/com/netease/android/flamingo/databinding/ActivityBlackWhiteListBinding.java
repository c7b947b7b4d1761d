/*
 * Binds the activity_black_white_list layout: an included header bound through its own binding
 * class, a page status layout with its content container, a RecyclerView and a tip text. inflate
 * creates the layout and passes it to bind. bind finds the header first, wraps it in its binding,
 * then looks up the remaining four children. Any missing child stops the chain and throws naming
 * that id.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.R;

public final class ActivityBlackWhiteListBinding implements ViewBinding {
    /**
     * Binding for the included header layout rather than a raw view, so its own child views are
     * reached through this object.
     */
    @NonNull
    public final HeadBlackWhiteListBinding head;
    @NonNull
    public final LinearLayout pageStatusContent;
    @NonNull
    public final PageStatusLayout pageStatusLayout;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTipAdd;

    private ActivityBlackWhiteListBinding(@NonNull LinearLayout rootView, @NonNull HeadBlackWhiteListBinding head, @NonNull LinearLayout pageStatusContent, @NonNull PageStatusLayout pageStatusLayout, @NonNull RecyclerView rv, @NonNull TextView tvTipAdd) {
        this.rootView = rootView;
        this.head = head;
        this.pageStatusContent = pageStatusContent;
        this.pageStatusLayout = pageStatusLayout;
        this.rv = rv;
        this.tvTipAdd = tvTipAdd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityBlackWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBlackWhiteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_black_white_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBlackWhiteListBinding bind(@NonNull View rootView) {
        int id = R.id.head;
        // The header is first found as a plain View, because its typed children come from the
        // nested binding built next.
        View head = ViewBindings.findChildViewById(rootView, R.id.head);
        if (head != null) {
            // The header is bound before the remaining lookups run, so its binding is ready when
            // the outer binding is built.
            HeadBlackWhiteListBinding headBinding = HeadBlackWhiteListBinding.bind(head);
            id = R.id.page_status_content;
            LinearLayout pageStatusContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.page_status_content);
            if (pageStatusContent != null) {
                id = R.id.page_status_layout;
                PageStatusLayout pageStatusLayout = (PageStatusLayout) ViewBindings.findChildViewById(rootView, R.id.page_status_layout);
                if (pageStatusLayout != null) {
                    // id is updated before each lookup. Example: if the header and both page
                    // status views exist but rv does not, the exception names R.id.rv.
                    id = R.id.rv;
                    RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv);
                    if (rv != null) {
                        id = R.id.tv_tip_add;
                        TextView tvTipAdd = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tip_add);
                        if (tvTipAdd != null) {
                            // Reached only when the header and all four views were found; the root
                            // must be a LinearLayout for this cast.
                            return new ActivityBlackWhiteListBinding((LinearLayout) rootView, headBinding, pageStatusContent, pageStatusLayout, rv, tvTipAdd);
                        }
                    }
                }
            }
        }
        // Turns the last sought id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the client__activity_label_create layout, whose LinearLayout root contains a GridView, an
 * EditTextWithDel input and an included title bar. The inflate overloads produce the tree and all
 * end in bind, which can also be called on a tree inflated elsewhere. bind looks up gridView,
 * tagName and title_bar in order and converts the title bar into its own binding. If any lookup
 * fails, it throws a NullPointerException with the name of the first missing id.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;
import com.netease.android.flamingo.common.ui.views.EditTextWithDel;

public final class ClientActivityLabelCreateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GridView gridView;

    /**
     * Typed as EditTextWithDel, so the view under tagName must be that class or a subclass, or the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final EditTextWithDel tagName;

    @NonNull
    public final ClientLayoutTitleBarBinding titleBar;

    private ClientActivityLabelCreateBinding(@NonNull LinearLayout rootView,
            @NonNull GridView gridView, @NonNull EditTextWithDel tagName,
            @NonNull ClientLayoutTitleBarBinding titleBar) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.tagName = tagName;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClientActivityLabelCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClientActivityLabelCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced false in the inflater call so the returned view is the layout
        // root; addView then attaches it when asked.
        View root = inflater.inflate(R.layout.client__activity_label_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClientActivityLabelCreateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id is reassigned before each lookup; for example, when tagName is absent the block
            // exits with id equal to R.id.tagName, and that name goes into the message.
            id = R.id.gridView;
            GridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.tagName;
            EditTextWithDel tagName = ViewBindings.findChildViewById(rootView, id);
            if (tagName == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            ClientLayoutTitleBarBinding bindtitleBar = ClientLayoutTitleBarBinding.bind(titleBar);

            // Reached only when all three lookups succeeded; the cast requires a LinearLayout as
            // the layout's root element.
            return new ClientActivityLabelCreateBinding((LinearLayout) rootView, gridView, tagName,
                    bindtitleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the client__activity_label layout: a LinearLayout root with a TextView, a RecyclerView and
 * an included title bar. Both inflate overloads inflate without attaching, add the root to the
 * parent only on request, and pass it to bind. bind checks labelOK, labelRecyclerView and
 * title_bar in that order and throws a NullPointerException naming the first absent one.
 */
package com.netease.android.flamingo.client.databinding;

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

import com.netease.android.flamingo.client.R;

public final class ClientActivityLabelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelOK;

    @NonNull
    public final RecyclerView labelRecyclerView;

    /**
     * Binding object for the include found under title_bar, built in bind from that include's root
     * view.
     */
    @NonNull
    public final ClientLayoutTitleBarBinding titleBar;

    private ClientActivityLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView labelOK,
            @NonNull RecyclerView labelRecyclerView, @NonNull ClientLayoutTitleBarBinding titleBar) {
        this.rootView = rootView;
        this.labelOK = labelOK;
        this.labelRecyclerView = labelRecyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClientActivityLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClientActivityLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; the explicit addView below does, so the
        // returned view is always the layout root.
        View root = inflater.inflate(R.layout.client__activity_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClientActivityLabelBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.labelOK;
            TextView labelOK = ViewBindings.findChildViewById(rootView, id);
            if (labelOK == null) {
                break missingId;
            }

            id = R.id.labelRecyclerView;
            RecyclerView labelRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (labelRecyclerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Any failure inside the nested bind happens after labelOK and labelRecyclerView are
            // already found, but before this object is built.
            ClientLayoutTitleBarBinding bindtitleBar = ClientLayoutTitleBarBinding.bind(titleBar);

            return new ClientActivityLabelBinding((LinearLayout) rootView, labelOK,
                    labelRecyclerView, bindtitleBar);
        }
        // Maps the id left over from the failed lookup to its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

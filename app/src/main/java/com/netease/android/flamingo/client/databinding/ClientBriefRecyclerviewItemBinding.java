/*
 * Binds the client__brief_recyclerview_item layout, a ConstraintLayout holding a CheckBox and two
 * TextViews. The three-argument inflate uses the parent only for layout params unless
 * attachToParent is true, and both overloads pass the new root to bind. bind finds the three
 * children in order and throws a NullPointerException naming the first one absent.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;

public final class ClientBriefRecyclerviewItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView host;

    @NonNull
    public final TextView mailCount;

    private ClientBriefRecyclerviewItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox checkBox, @NonNull TextView host, @NonNull TextView mailCount) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.host = host;
        this.mailCount = mailCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClientBriefRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root carries no layout params until something attaches
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClientBriefRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent given, the root receives layout params from it even though it is not
        // attached; with a null parent it gets none.
        View root = inflater.inflate(R.layout.client__brief_recyclerview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClientBriefRecyclerviewItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookup order is checkBox, host, mailCount; the value left in id on exit is the first
            // of these that was not found.
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.host;
            TextView host = ViewBindings.findChildViewById(rootView, id);
            if (host == null) {
                break missingId;
            }

            id = R.id.mailCount;
            TextView mailCount = ViewBindings.findChildViewById(rootView, id);
            if (mailCount == null) {
                break missingId;
            }

            // The cast requires the row's root element to be a ConstraintLayout.
            return new ClientBriefRecyclerviewItemBinding((ConstraintLayout) rootView, checkBox,
                    host, mailCount);
        }
        // The resource name of the failing id makes the exception text point at the absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

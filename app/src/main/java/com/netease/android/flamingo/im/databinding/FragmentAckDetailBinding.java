/*
 * Binds the fragment_ack_detail layout to typed fields. inflate builds the view tree and passes it
 * to bind. bind looks up the two required children beneath the root, and the private constructor
 * stores them. Callers use either inflate or bind, and getRoot returns the FrameLayout root so it
 * can be placed in the UI.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.EmptyView;

public final class FragmentAckDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvAck;

    @NonNull
    public final EmptyView vEmptyAck;

    private FragmentAckDetailBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvAck, @NonNull EmptyView vEmptyAck) {
        this.rootView = rootView;
        this.rvAck = rvAck;
        this.vEmptyAck = vEmptyAck;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAckDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAckDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater build layout params from
        // parent without attaching the view. A true attachToParent then adds the view explicitly,
        // so it needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.fragment_ack_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAckDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the first missing
        // view. For example, if rv_ack is found but v_empty_ack is not, id holds R.id.v_empty_ack
        // when the block exits.
        missingId: {
            id = R.id.rv_ack;
            RecyclerView rvAck = ViewBindings.findChildViewById(rootView, id);
            if (rvAck == null) {
                break missingId;
            }

            id = R.id.v_empty_ack;
            EmptyView vEmptyAck = ViewBindings.findChildViewById(rootView, id);
            if (vEmptyAck == null) {
                break missingId;
            }

            // The root must itself be a FrameLayout, otherwise this cast throws ClassCastException
            // even though both children were found.
            return new FragmentAckDetailBinding((FrameLayout) rootView, rvAck, vEmptyAck);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

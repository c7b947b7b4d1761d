/*
 * Maps a layout with a LinearLayout root onto final references to four required children, one of
 * them a RecyclerView. Both inflate overloads end in bind, which resolves the children by ID in
 * order and throws, naming the first one it cannot find.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class DialogBottomRecallStateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btClose;

    @NonNull
    public final TextView btRefresh;

    @NonNull
    public final RecyclerView rvRecall;

    /**
     * Typed as LinearLayout, so the view under tv_error must be a LinearLayout or a subclass for
     * bind's assignment to succeed.
     */
    @NonNull
    public final LinearLayout tvError;

    private DialogBottomRecallStateBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView btClose, @NonNull TextView btRefresh,
            @NonNull RecyclerView rvRecall, @NonNull LinearLayout tvError) {
        this.rootView = rootView;
        this.btClose = btClose;
        this.btRefresh = btRefresh;
        this.rvRecall = rvRecall;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomRecallStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment, leaving the caller to attach the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomRecallStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as this layout's root, which bind depends on;
        // attaching is done by addView, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_bottom_recall_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomRecallStateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id tracks the lookup in progress. If bt_close and bt_refresh resolve but rv_recall is
        // missing, the break leaves id at R.id.rv_recall and tv_error is never checked.
        missingId:
        {
            id = R.id.bt_close;
            ImageView btClose = ViewBindings.findChildViewById(rootView, id);
            if (btClose == null) {
                break missingId;
            }

            id = R.id.bt_refresh;
            TextView btRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btRefresh == null) {
                break missingId;
            }

            id = R.id.rv_recall;
            RecyclerView rvRecall = ViewBindings.findChildViewById(rootView, id);
            if (rvRecall == null) {
                break missingId;
            }

            id = R.id.tv_error;
            LinearLayout tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a LinearLayout.
            return new DialogBottomRecallStateBinding((LinearLayout) rootView, btClose, btRefresh,
                    rvRecall, tvError);
        }
        // getResourceName expands the failing ID into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

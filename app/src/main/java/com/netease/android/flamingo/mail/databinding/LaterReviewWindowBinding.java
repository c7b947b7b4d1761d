/*
 * Wraps the later_review_window layout as an object holding a RelativeLayout root and two
 * TextViews, a review button and a message. inflate builds the tree and passes it to bind. bind
 * finds btn_review and then message, and returns a binding only when both exist; otherwise it
 * throws, naming the first missing id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class LaterReviewWindowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnReview;

    @NonNull
    public final TextView message;

    private LaterReviewWindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnReview,
            @NonNull TextView message) {
        this.rootView = rootView;
        this.btnReview = btnReview;
        this.message = message;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LaterReviewWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent; inflating with attachToRoot false keeps the
     * returned view as the RelativeLayout root rather than parent.
     */
    @NonNull
    public static LaterReviewWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.later_review_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If both views are missing, the exception names btn_review, since it is looked up first.
     */
    @NonNull
    public static LaterReviewWindowBinding bind(@NonNull View rootView) {
        // When a view is missing, id still holds the id that was looked up last.
        int id;
        // Any break skips the return and reaches the throw after this block.
        missingId: {
            id = R.id.btn_review;
            TextView btnReview = ViewBindings.findChildViewById(rootView, id);
            if (btnReview == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, after both
            // lookups have succeeded.
            return new LaterReviewWindowBinding((RelativeLayout) rootView, btnReview, message);
        }
        // Converts the failed id into a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

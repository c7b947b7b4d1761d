/*
 * Wraps the fragment_mail_recent_photo layout, a RelativeLayout root holding one ImageView named
 * ivPicture. inflate builds the tree and passes it to bind, which either returns the binding or
 * throws if ivPicture is absent.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class FragmentMailRecentPhotoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivPicture;

    private FragmentMailRecentPhotoBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivPicture) {
        this.rootView = rootView;
        this.ivPicture = ivPicture;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMailRecentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true; attachToRoot false makes the call
     * return the RelativeLayout root itself.
     */
    @NonNull
    public static FragmentMailRecentPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mail_recent_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single lookup, the only id an exception can name is ivPicture.
     */
    @NonNull
    public static FragmentMailRecentPhotoBinding bind(@NonNull View rootView) {
        // When a view is missing, id still holds the id that was looked up last.
        int id;
        missingId: {
            id = R.id.ivPicture;
            ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivPicture == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new FragmentMailRecentPhotoBinding((RelativeLayout) rootView, ivPicture);
        }
        // Turns R.id.ivPicture into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

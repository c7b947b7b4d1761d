/*
 * Wraps the fragment_mail_recent_item layout, whose root is a CardView, with references to two
 * ImageViews: a check mark and a picture. inflate builds the tree and passes it to bind. bind
 * returns a binding only when both ids are found; otherwise it throws, naming the missing one.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class FragmentMailRecentItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ImageView ivPicture;

    /**
     * Private, so every instance comes from bind with both ImageViews present.
     */
    private FragmentMailRecentItemBinding(@NonNull CardView rootView, @NonNull ImageView ivCheck,
            @NonNull ImageView ivPicture) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.ivPicture = ivPicture;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMailRecentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView; inflating with attachToRoot false
     * keeps the CardView as the returned root.
     */
    @NonNull
    public static FragmentMailRecentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mail_recent_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * iv_check is looked up before ivPicture, so if both are missing, only iv_check is named in
     * the exception.
     */
    @NonNull
    public static FragmentMailRecentItemBinding bind(@NonNull View rootView) {
        // When a view is missing, id still holds the id that was looked up last.
        int id;
        missingId: {
            id = R.id.iv_check;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.ivPicture;
            ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivPicture == null) {
                break missingId;
            }

            // The root must be a CardView, or this cast throws ClassCastException.
            return new FragmentMailRecentItemBinding((CardView) rootView, ivCheck, ivPicture);
        }
        // Resolves the failed id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_team_info_edit layout: a LinearLayout root with a title, a TeamInfoEditText,
 * and the lengthLimitTv and clearButton TextViews. inflate builds the tree and passes it to bind.
 * bind checks that all four required children exist before the private constructor stores them,
 * and getRoot returns the root for the caller to place in its container.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.TeamInfoEditText;

public final class FragmentTeamInfoEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView clearButton;

    @NonNull
    public final TeamInfoEditText editText;

    @NonNull
    public final TextView lengthLimitTv;

    @NonNull
    public final TextView title;

    private FragmentTeamInfoEditBinding(@NonNull LinearLayout rootView,
            @NonNull TextView clearButton, @NonNull TeamInfoEditText editText,
            @NonNull TextView lengthLimitTv, @NonNull TextView title) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.editText = editText;
        this.lengthLimitTv = lengthLimitTv;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeamInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeamInfoEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. An attachToParent of true adds the root explicitly
        // and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_team_info_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeamInfoEditBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order clear_button, edit_text, length_limit_tv, title, and each
        // writes id first. A break therefore reports the first absent view; for example, a layout
        // lacking both edit_text and title reports edit_text.
        missingId: {
            id = R.id.clear_button;
            TextView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.edit_text;
            TeamInfoEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.length_limit_tv;
            TextView lengthLimitTv = ViewBindings.findChildViewById(rootView, id);
            if (lengthLimitTv == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast here, so a root that is not a LinearLayout throws
            // ClassCastException, but only after all four children were found.
            return new FragmentTeamInfoEditBinding((LinearLayout) rootView, clearButton, editText,
                    lengthLimitTv, title);
        }
        // getResourceName converts the stored id into a package:type/name string, so the message
        // names the view rather than showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

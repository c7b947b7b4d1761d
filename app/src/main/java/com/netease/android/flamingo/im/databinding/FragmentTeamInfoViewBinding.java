/*
 * Binds the fragment_team_info_view layout, a ScrollView root holding the infoText and
 * infoUpdateTimeTv labels and a divider view. inflate builds the tree and hands it to bind. bind
 * requires all three children and then stores them with the root, which getRoot returns.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class FragmentTeamInfoViewBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Held as a plain View because only its presence under this id is checked. Any View subclass
     * in the layout satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView infoUpdateTimeTv;

    private FragmentTeamInfoViewBinding(@NonNull ScrollView rootView, @NonNull View divider,
            @NonNull TextView infoText, @NonNull TextView infoUpdateTimeTv) {
        this.rootView = rootView;
        this.divider = divider;
        this.infoText = infoText;
        this.infoUpdateTimeTv = infoUpdateTimeTv;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeamInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeamInfoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without attaching. An attachToParent of true adds the root
        // explicitly and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_team_info_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeamInfoViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first absent id. With divider present and info_text missing, id is
        // left at R.id.info_text and info_update_time_tv is never checked.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.info_update_time_tv;
            TextView infoUpdateTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (infoUpdateTimeTv == null) {
                break missingId;
            }

            // The root is cast to ScrollView, so a different root type throws ClassCastException
            // even when all three children exist.
            return new FragmentTeamInfoViewBinding((ScrollView) rootView, divider, infoText,
                    infoUpdateTimeTv);
        }
        // The message carries the full resource name, such as package:id/info_text, instead of the
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the fragment_meeting_room_list layout, whose FrameLayout root is the only view this class
 * references, so binding needs just the root itself. Both inflate overloads route through bind,
 * which rejects a null view and casts the root.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.calender.R;

public final class FragmentMeetingRoomListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentMeetingRoomListBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeetingRoomListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeetingRoomListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_meeting_room_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeetingRoomListBinding bind(@NonNull View rootView) {
        // No child lookup happens here, so this check is the only validation bind performs; the
        // exception message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException unless the layout's root element is a FrameLayout.
        return new FragmentMeetingRoomListBinding((FrameLayout) rootView);
    }
}

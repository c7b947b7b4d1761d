/*
 * Holds a direct reference to the single TextView of a notification chat item and to its
 * FrameLayout root. Both inflate overloads inflate the layout and pass its root to bind, which
 * finds the text view by id and throws a NullPointerException with its resource name if it is
 * absent.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutChatItemNotificationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvItemContentNotification;

    /**
     * The same FrameLayout as rootView, not a separate child view.
     */
    @NonNull
    public final FrameLayout vgItemContentNotification;

    private LayoutChatItemNotificationBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvItemContentNotification,
            @NonNull FrameLayout vgItemContentNotification) {
        this.rootView = rootView;
        this.tvItemContentNotification = tvItemContentNotification;
        this.vgItemContentNotification = vgItemContentNotification;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChatItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; attaching happens below when requested, and
        // then parent must be non-null.
        View root = inflater.inflate(R.layout.layout_chat_item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChatItemNotificationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id = R.id.tv_item_content_notification;
        // With one required child there is no labeled block: the null check throws straight away,
        // naming tv_item_content_notification through getResourceName.
        TextView tvItemContentNotification = ViewBindings.findChildViewById(rootView, id);
        if (tvItemContentNotification == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout vgItemContentNotification = (FrameLayout) rootView;
        return new LayoutChatItemNotificationBinding((FrameLayout) rootView,
                tvItemContentNotification, vgItemContentNotification);
    }
}

/*
 * Holds direct references to the views of a chat item whose header text, ChatTextView body and
 * footer text sit in one LinearLayout root. Both inflate overloads turn the layout resource into
 * views and pass the root to bind, which finds each child by id and throws a NullPointerException
 * naming the first one that is absent. The root is exposed through getRoot and again as
 * vgItemCmNotif, which is the same object.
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
import com.netease.android.flamingo.im.ui.view.ChatTextView;

public final class LayoutChatItemBaseRobotBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChatTextView tvBodyItemCmNotif;

    @NonNull
    public final TextView tvFooterItemCmNotif;

    @NonNull
    public final TextView tvHeaderItemCmNotif;

    /**
     * Not a separate child: bind fills it with the root view cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout vgItemCmNotif;

    private LayoutChatItemBaseRobotBinding(@NonNull LinearLayout rootView,
            @NonNull ChatTextView tvBodyItemCmNotif, @NonNull TextView tvFooterItemCmNotif,
            @NonNull TextView tvHeaderItemCmNotif, @NonNull LinearLayout vgItemCmNotif) {
        this.rootView = rootView;
        this.tvBodyItemCmNotif = tvBodyItemCmNotif;
        this.tvFooterItemCmNotif = tvFooterItemCmNotif;
        this.tvHeaderItemCmNotif = tvHeaderItemCmNotif;
        this.vgItemCmNotif = vgItemCmNotif;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatItemBaseRobotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChatItemBaseRobotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply layout params, and adding
        // happens only below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_chat_item_base_robot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChatItemBaseRobotBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out of this labeled block with id still naming the view it
        // sought, so the first absent child in this order decides the message; a layout lacking
        // only the footer reports tv_footer_item__cm_notif.
        missingId: {
            id = R.id.tv_body_item_cm_notif;
            ChatTextView tvBodyItemCmNotif = ViewBindings.findChildViewById(rootView, id);
            if (tvBodyItemCmNotif == null) {
                break missingId;
            }

            id = R.id.tv_footer_item__cm_notif;
            TextView tvFooterItemCmNotif = ViewBindings.findChildViewById(rootView, id);
            if (tvFooterItemCmNotif == null) {
                break missingId;
            }

            id = R.id.tv_header_item_cm_notif;
            TextView tvHeaderItemCmNotif = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderItemCmNotif == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            LinearLayout vgItemCmNotif = (LinearLayout) rootView;

            return new LayoutChatItemBaseRobotBinding((LinearLayout) rootView, tvBodyItemCmNotif,
                    tvFooterItemCmNotif, tvHeaderItemCmNotif, vgItemCmNotif);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

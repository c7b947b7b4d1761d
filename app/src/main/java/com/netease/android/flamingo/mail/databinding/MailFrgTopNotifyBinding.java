/*
 * Gives typed access to the two controls of the mail_frg_top_notify layout: a TextView and an
 * ImageView inside a LinearLayout root. inflate delegates to bind, which looks the two controls up
 * in order and throws a NullPointerException naming the first one it cannot find. A returned
 * binding therefore always holds both.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailFrgTopNotifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btOpenNotification;

    @NonNull
    public final ImageView closeNotification;

    private MailFrgTopNotifyBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btOpenNotification, @NonNull ImageView closeNotification) {
        this.rootView = rootView;
        this.btOpenNotification = btOpenNotification;
        this.closeNotification = closeNotification;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MailFrgTopNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailFrgTopNotifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by hand, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.mail_frg_top_notify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailFrgTopNotifyBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup, so the message below reports whichever of the two ids
            // was missing.
            id = R.id.bt_open_notification;
            TextView btOpenNotification = ViewBindings.findChildViewById(rootView, id);
            if (btOpenNotification != null) {
                id = R.id.closeNotification;
                ImageView closeNotification = ViewBindings.findChildViewById(rootView, id);
                if (closeNotification != null) {
                    // A root that is not a LinearLayout fails this cast with ClassCastException,
                    // even when both children exist.
                    return new MailFrgTopNotifyBinding((LinearLayout) rootView, btOpenNotification,
                            closeNotification);
                }
            }
        }
        // getResourceName converts the failing id into its resource name; for example, a missing
        // close icon yields a message ending in the name of R.id.closeNotification.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

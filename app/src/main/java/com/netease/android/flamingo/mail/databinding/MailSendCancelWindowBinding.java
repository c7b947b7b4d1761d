/*
 * Binds the send-cancel window layout to typed view fields. Both inflate overloads load the layout
 * and pass its root to bind. bind finds the cancel button, number container, percent view and send
 * tag among the root's descendants and stores them, with the root, in final fields. A missing
 * child stops bind with a NullPointerException that names its resource, so a returned instance has
 * every field set.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.CirclePercentView;
import com.netease.android.flamingo.mail.R;

public final class MailSendCancelWindowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btCancel;

    @NonNull
    public final FrameLayout numberContainer;

    @NonNull
    public final CirclePercentView percentView;

    @NonNull
    public final TextView tvSendTag;

    private MailSendCancelWindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView btCancel,
            @NonNull FrameLayout numberContainer, @NonNull CirclePercentView percentView,
            @NonNull TextView tvSendTag) {
        this.rootView = rootView;
        this.btCancel = btCancel;
        this.numberContainer = numberContainer;
        this.percentView = percentView;
        this.tvSendTag = tvSendTag;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MailSendCancelWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailSendCancelWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself here; parent, if given, only supplies layout params
        // for the root. The explicit addView below does the attaching, so the view joins the
        // parent once. Passing attachToParent true with a null parent fails in addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.mail_send_cancel_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailSendCancelWindowBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Each lookup first stores its ID in id, so after a break id names the view that was
            // absent. Because the lookups run in this order, a layout missing both bt_cancel and
            // tv_send_tag reports bt_cancel.
            id = R.id.bt_cancel;
            TextView btCancel = ViewBindings.findChildViewById(rootView, id);
            if (btCancel == null) {
                break missingId;
            }

            id = R.id.number_container;
            FrameLayout numberContainer = ViewBindings.findChildViewById(rootView, id);
            if (numberContainer == null) {
                break missingId;
            }

            id = R.id.percent_view;
            CirclePercentView percentView = ViewBindings.findChildViewById(rootView, id);
            if (percentView == null) {
                break missingId;
            }

            id = R.id.tv_send_tag;
            TextView tvSendTag = ViewBindings.findChildViewById(rootView, id);
            if (tvSendTag == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all four lookups pass; a root of
            // another type throws ClassCastException here instead of the missing-view exception.
            return new MailSendCancelWindowBinding((RelativeLayout) rootView, btCancel,
                    numberContainer, percentView, tvSendTag);
        }
        // Only reached through a break; getResourceName turns the stored int ID into a readable
        // name such as package:id/number_container for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

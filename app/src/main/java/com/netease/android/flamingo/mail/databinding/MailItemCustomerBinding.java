/*
 * Binds a mail list item layout, rooted in a LinearLayout, to typed references for sixteen of its
 * child views. Both inflate overloads end in bind, and callers can also call bind on a view they
 * already hold. bind resolves every child by ID and throws when one is absent, so a returned
 * binding has all sixteen fields set. The fields are final and set once, and the root stays
 * private behind getRoot.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.common.ui.views.AttachedLayout;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.tag.MailCellTagView;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;

public final class MailItemCustomerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AttachedLayout attachContainer;

    @NonNull
    public final EllipsizeLayout container2;

    /**
     * Typed as a ConstraintLayout here, while the history pre-search binding in this package binds
     * the same R.id.content as a TextView; each layout fixes the type, not the shared ID.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final EllipsizeLayout firstContainer;

    @NonNull
    public final AvatarView headView;

    @NonNull
    public final ImageView isRed;

    @NonNull
    public final ImageView ivScheduler;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final View readFlag;

    @NonNull
    public final FrameLayout redContainer;

    @NonNull
    public final ImageView replyFlag;

    @NonNull
    public final TextView sendTime;

    @NonNull
    public final MailCellTagView tagView;

    @NonNull
    public final TextView tvMailSubject;

    @NonNull
    public final TextView tvReceiverSender;

    @NonNull
    public final TextView tvThreads;

    /**
     * Private so that bind is the only way to build an instance, which guarantees every argument
     * has passed its null check; the argument order must match the call at the end of bind.
     */
    private MailItemCustomerBinding(@NonNull LinearLayout rootView, @NonNull AttachedLayout attachContainer, @NonNull EllipsizeLayout container2, @NonNull ConstraintLayout content, @NonNull EllipsizeLayout firstContainer, @NonNull AvatarView headView, @NonNull ImageView isRed, @NonNull ImageView ivScheduler, @NonNull LinearLayout llBottom, @NonNull View readFlag, @NonNull FrameLayout redContainer, @NonNull ImageView replyFlag, @NonNull TextView sendTime, @NonNull MailCellTagView tagView, @NonNull TextView tvMailSubject, @NonNull TextView tvReceiverSender, @NonNull TextView tvThreads) {
        this.rootView = rootView;
        this.attachContainer = attachContainer;
        this.container2 = container2;
        this.content = content;
        this.firstContainer = firstContainer;
        this.headView = headView;
        this.isRed = isRed;
        this.ivScheduler = ivScheduler;
        this.llBottom = llBottom;
        this.readFlag = readFlag;
        this.redContainer = redContainer;
        this.replyFlag = replyFlag;
        this.sendTime = sendTime;
        this.tagView = tagView;
        this.tvMailSubject = tvMailSubject;
        this.tvReceiverSender = tvReceiverSender;
        this.tvThreads = tvThreads;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached anywhere and gets no layout parameters
     * from a container; use the three-argument overload when a parent's layout params matter.
     */
    @NonNull
    public static MailItemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent must not be true with a null parent, because the addView call below would
     * then throw a NullPointerException.
     */
    @NonNull
    public static MailItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout parameters while inflate still returns the new
        // item root rather than parent, and bind needs that root as its argument.
        View root = inflater.inflate(R.layout.mail__item_customer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be a LinearLayout, otherwise the cast in the final return throws
     * ClassCastException, and it does so only after every lookup has succeeded.
     */
    @NonNull
    public static MailItemCustomerBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing is reported by its resource name.
        int id;
        // The labeled block gives failure a single exit: each break leaves id holding the ID that
        // was not found. For example, if attach_container and container2 exist but content does
        // not, the third check breaks with id equal to R.id.content, and the exception names that
        // resource.
        missingId: {
            id = R.id.attach_container;
            // The result is cast to the declared variable type, so a view of the wrong type under
            // this ID fails with a ClassCastException at this assignment instead of being reported
            // as missing.
            AttachedLayout attachContainer = ViewBindings.findChildViewById(rootView, id);
            if (attachContainer == null) {
                break missingId;
            }

            id = R.id.container2;
            EllipsizeLayout container2 = ViewBindings.findChildViewById(rootView, id);
            if (container2 == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.first_container;
            EllipsizeLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = R.id.head_view;
            AvatarView headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }

            id = R.id.is_red;
            ImageView isRed = ViewBindings.findChildViewById(rootView, id);
            if (isRed == null) {
                break missingId;
            }

            id = R.id.iv_scheduler;
            ImageView ivScheduler = ViewBindings.findChildViewById(rootView, id);
            if (ivScheduler == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.read_flag;
            View readFlag = ViewBindings.findChildViewById(rootView, id);
            if (readFlag == null) {
                break missingId;
            }

            id = R.id.red_container;
            FrameLayout redContainer = ViewBindings.findChildViewById(rootView, id);
            if (redContainer == null) {
                break missingId;
            }

            id = R.id.reply_flag;
            ImageView replyFlag = ViewBindings.findChildViewById(rootView, id);
            if (replyFlag == null) {
                break missingId;
            }

            id = R.id.sendTime;
            TextView sendTime = ViewBindings.findChildViewById(rootView, id);
            if (sendTime == null) {
                break missingId;
            }

            id = R.id.tag_view;
            MailCellTagView tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            id = R.id.tv_mail_subject;
            TextView tvMailSubject = ViewBindings.findChildViewById(rootView, id);
            if (tvMailSubject == null) {
                break missingId;
            }

            id = R.id.tv_receiver_sender;
            TextView tvReceiverSender = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiverSender == null) {
                break missingId;
            }

            // When several views are absent, the order of these checks only decides which missing
            // ID is reported; it does not change the result when all are present.
            id = R.id.tv_threads;
            TextView tvThreads = ViewBindings.findChildViewById(rootView, id);
            if (tvThreads == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found a view.
            return new MailItemCustomerBinding((LinearLayout) rootView, attachContainer,
                    container2, content, firstContainer, headView, isRed, ivScheduler, llBottom,
                    readFlag, redContainer, replyFlag, sendTime, tagView, tvMailSubject,
                    tvReceiverSender, tvThreads);
        }
        // Runs only after a break; getResourceName turns the numeric ID into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound item.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

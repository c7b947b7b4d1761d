/*
 * Binds the client__activity_emails layout, whose FrameLayout root holds a header LinearLayout,
 * two ImageViews, two TextViews, a FrameLayout container, a plain View and an included title bar.
 * Callers get an instance from either inflate overload, both of which finish in bind, or by
 * calling bind on an existing tree. bind resolves the eight ids in declaration order and turns the
 * title bar include into its own binding. It builds the object only when every view was found;
 * otherwise it throws a NullPointerException carrying the resource name of the first id that
 * failed.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;

public final class ClientActivityEmailsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout containerSelectorTitle;

    @NonNull
    public final ImageView ivEmailSelectorContact;

    @NonNull
    public final ImageView ivEmailSelectorMail;

    /**
     * Plain FrameLayout container; this class puts nothing into it.
     */
    @NonNull
    public final FrameLayout mailListContainer;

    @NonNull
    public final ClientLayoutTitleBarBinding titleBar;

    @NonNull
    public final TextView tvEmailSelectorContact;

    @NonNull
    public final TextView tvEmailSelectorMail;

    /**
     * Bound as a plain View, so only View methods such as setVisibility are available on it
     * without a cast.
     */
    @NonNull
    public final View vBottomLine;

    private ClientActivityEmailsBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout containerSelectorTitle,
            @NonNull ImageView ivEmailSelectorContact, @NonNull ImageView ivEmailSelectorMail,
            @NonNull FrameLayout mailListContainer, @NonNull ClientLayoutTitleBarBinding titleBar,
            @NonNull TextView tvEmailSelectorContact, @NonNull TextView tvEmailSelectorMail,
            @NonNull View vBottomLine) {
        this.rootView = rootView;
        this.containerSelectorTitle = containerSelectorTitle;
        this.ivEmailSelectorContact = ivEmailSelectorContact;
        this.ivEmailSelectorMail = ivEmailSelectorMail;
        this.mailListContainer = mailListContainer;
        this.titleBar = titleBar;
        this.tvEmailSelectorContact = tvEmailSelectorContact;
        this.tvEmailSelectorMail = tvEmailSelectorMail;
        this.vBottomLine = vBottomLine;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClientActivityEmailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClientActivityEmailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so the inflater returns the layout root itself rather
        // than the parent, which is the view bind must receive.
        View root = inflater.inflate(R.layout.client__activity_emails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClientActivityEmailsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Ids are checked in field order; title_bar comes fifth, so a missing title bar is
            // reported only if the four views before it exist.
            id = R.id.container_selector_title;
            LinearLayout containerSelectorTitle = ViewBindings.findChildViewById(rootView, id);
            if (containerSelectorTitle == null) {
                break missingId;
            }

            id = R.id.iv_email_selector_contact;
            ImageView ivEmailSelectorContact = ViewBindings.findChildViewById(rootView, id);
            if (ivEmailSelectorContact == null) {
                break missingId;
            }

            id = R.id.iv_email_selector_mail;
            ImageView ivEmailSelectorMail = ViewBindings.findChildViewById(rootView, id);
            if (ivEmailSelectorMail == null) {
                break missingId;
            }

            id = R.id.mail_list_container;
            FrameLayout mailListContainer = ViewBindings.findChildViewById(rootView, id);
            if (mailListContainer == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // The include's root is bound right away, so the constructor receives a
            // ClientLayoutTitleBarBinding instead of the bare View.
            ClientLayoutTitleBarBinding bindtitleBar = ClientLayoutTitleBarBinding.bind(titleBar);

            id = R.id.tv_email_selector_contact;
            TextView tvEmailSelectorContact = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailSelectorContact == null) {
                break missingId;
            }

            id = R.id.tv_email_selector_mail;
            TextView tvEmailSelectorMail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailSelectorMail == null) {
                break missingId;
            }

            id = R.id.v_bottom_line;
            View vBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (vBottomLine == null) {
                break missingId;
            }

            // Reached only after all eight lookups returned non-null; the root cast requires a
            // FrameLayout at the top of the layout.
            return new ClientActivityEmailsBinding((FrameLayout) rootView, containerSelectorTitle,
                    ivEmailSelectorContact, ivEmailSelectorMail, mailListContainer, bindtitleBar,
                    tvEmailSelectorContact, tvEmailSelectorMail, vBottomLine);
        }
        // getResourceName yields the package-qualified name in the form package:id/v_bottom_line,
        // which is clearer in a crash log than the integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
